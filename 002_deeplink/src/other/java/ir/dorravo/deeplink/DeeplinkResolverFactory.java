/*
 * Dagger factory that builds an AppLinkingLoader around a ManifestReader obtained from the
 * injected provider.
 */
package ir.dorravo.deeplink;

import dagger.internal.Factory;

import ir.dorravo.utils.ManifestReader;

import javax.inject.Provider;

public final class DeeplinkResolverFactory implements Factory<AppLinkingLoader> {
  public final Provider<ManifestReader> readerProvider;

  public DeeplinkResolverFactory(Provider<ManifestReader> readerProvider) {
    this.readerProvider = readerProvider;
  }

  @Override
  public AppLinkingLoader get() {
    // The reader is fetched here rather than in the constructor, so the parent is only asked for
    // it when a loader is requested.
    return new AppLinkingLoader(readerProvider.get());
  }
}
