/*
 * Dependency-free Dagger factory for MetrixDeeplinkParser; InstanceHolder supplies one shared
 * factory, while each get() still makes a new parser.
 */
package ir.dorravo.deeplink;

import dagger.internal.Factory;

public final class DeeplinkParserFactory implements Factory<MetrixDeeplinkParser> {
  @Override
  public MetrixDeeplinkParser get() {
    return new MetrixDeeplinkParser();
  }

  public static final class InstanceHolder {
    public static final DeeplinkParserFactory INSTANCE = new DeeplinkParserFactory();
  }
}
