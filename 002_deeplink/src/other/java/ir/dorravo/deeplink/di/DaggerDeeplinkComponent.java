/*
 * Builds the deeplink object graph on top of a MetrixInternalComponent. The constructor runs
 * initialize, which sets up a cached DeeplinkStore provider, a bridge to the parent's
 * ManifestReader, and a cached AppLinkingLoader built from that reader. deeplinkHandler and
 * injectActivity read the same store provider, so the activity gets the same store the handler
 * returns.
 */
package ir.dorravo.deeplink.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.dorravo.deeplink.AppLinkingLoader;
import ir.dorravo.deeplink.DeeplinkProcessorFactory;
import ir.dorravo.deeplink.DeeplinkResolverFactory;
import ir.dorravo.deeplink.DeeplinkStore;
import ir.dorravo.deeplink.MetrixApplinkActivity;
import ir.dorravo.internal.dagger.MetrixInternalComponent;
import ir.dorravo.utils.ManifestReader;

import javax.inject.Provider;

public final class DaggerDeeplinkComponent implements DeeplinkComponent {
  public Provider<DeeplinkStore> deeplinkProcessorProvider;

  public Provider<ManifestReader> manifestReaderProvider;

  public Provider<AppLinkingLoader> deeplinkResolverProvider;

  public DaggerDeeplinkComponent(MetrixInternalComponent metrixInternalComponentParam) {
    initialize(metrixInternalComponentParam);
  }

  public final void initialize(final MetrixInternalComponent metrixInternalComponentParam) {
    // DoubleCheck memoizes the factory: the first get builds the store and every later get returns
    // that instance.
    this.deeplinkProcessorProvider = DoubleCheck.provider(DeeplinkProcessorFactory.InstanceHolder.INSTANCE);
    DeeplinkComponentImpl_ManifestReaderProvider readerProvider;
    // Also kept in a local so the resolver factory on the next line can be built from it.
    this.manifestReaderProvider = readerProvider = new DeeplinkComponentImpl_ManifestReaderProvider(metrixInternalComponentParam);
    // Because this provider is memoized, the parent's reader is requested only once, when the
    // loader is first built.
    this.deeplinkResolverProvider = DoubleCheck.provider(new DeeplinkResolverFactory(readerProvider));
  }

  @Override
  public DeeplinkStore deeplinkHandler() {
    return deeplinkProcessorProvider.get();
  }

  @Override
  public AppLinkingLoader deeplinkRegistry() {
    return deeplinkResolverProvider.get();
  }

  @Override
  public void injectActivity(MetrixApplinkActivity activity) {
    activity.applinkLauncher = deeplinkProcessorProvider.get();
  }

  /** Exposes the parent component's manifest reader as a provider. */
  public static class DeeplinkComponentImpl_ManifestReaderProvider implements Provider<ManifestReader> {
    public final MetrixInternalComponent metrixInternalComponent;

    public DeeplinkComponentImpl_ManifestReaderProvider(MetrixInternalComponent metrixInternalComponent) {
      this.metrixInternalComponent = metrixInternalComponent;
    }

    @Override
    public ManifestReader get() {
      // Throws a NullPointerException with this message if the parent component returns null.
      return Preconditions.checkNotNull(metrixInternalComponent.manifestReader(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
