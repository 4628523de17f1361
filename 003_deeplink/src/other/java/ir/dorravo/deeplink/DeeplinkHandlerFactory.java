/*
 * Dagger factory that assembles a DeeplinkHandler from a Context, a MetrixDeeplinkParser and a
 * DeeplinkLauncher, each taken from its own provider.
 */
package ir.dorravo.deeplink;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkHandlerFactory implements Factory<DeeplinkHandler> {
  public final Provider<Context> contextProvider;

  public final Provider<MetrixDeeplinkParser> parserProvider;

  public final Provider<DeeplinkLauncher> configProvider;

  public DeeplinkHandlerFactory(
      Provider<Context> contextProvider,
      Provider<MetrixDeeplinkParser> parserProvider,
      Provider<DeeplinkLauncher> configProvider) {
    this.contextProvider = contextProvider;
    this.parserProvider = parserProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DeeplinkHandler get() {
    // Makes a fresh handler on every call and reads the providers at that moment, so any sharing
    // of the parts depends on how those providers were wrapped.
    return new DeeplinkHandler(contextProvider.get(), parserProvider.get(), configProvider.get());
  }
}
