/*
 * Dagger factory that builds a DeeplinkServiceProvider from the MetrixMoshi its provider returns,
 * creating a new one on each get() call.
 */
package ir.dorravo.deeplink.parser;

import dagger.internal.Factory;

import ir.dorravo.internal.MetrixMoshi;

import javax.inject.Provider;

public final class PayloadParserFactory implements Factory<DeeplinkServiceProvider> {
  public final Provider<MetrixMoshi> moshiProvider;

  public PayloadParserFactory(Provider<MetrixMoshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public DeeplinkServiceProvider get() {
    return new DeeplinkServiceProvider(moshiProvider.get());
  }
}
