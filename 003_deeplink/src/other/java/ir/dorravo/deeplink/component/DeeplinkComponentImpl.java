/*
 * Wires the deeplink module's object graph for Dagger. initialize() turns three upstream
 * components (internal, referrer, lifecycle) into providers, then chains them through the deeplink
 * factories, and the accessor methods and inject() only read the resulting providers. Providers
 * wrapped with DoubleCheck build their object on the first get() and return that same instance
 * afterwards, for the life of this component instance. The bridge providers at the bottom are not
 * cached: they call the upstream component on every get() and throw a NullPointerException if it
 * returns null.
 */
package ir.dorravo.deeplink.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.dorravo.deeplink.DeeplinkConfigFactory;
import ir.dorravo.deeplink.DeeplinkHandler;
import ir.dorravo.deeplink.DeeplinkHandlerFactory;
import ir.dorravo.deeplink.DeeplinkLauncher;
import ir.dorravo.deeplink.DeeplinkLinkResolver;
import ir.dorravo.deeplink.DeeplinkLinkResolverFactory;
import ir.dorravo.deeplink.DeeplinkParserFactory;
import ir.dorravo.deeplink.DeeplinkProcessorFactory;
import ir.dorravo.deeplink.DeferredDeeplinkHandler;
import ir.dorravo.deeplink.MetrixApplinkActivity;
import ir.dorravo.deeplink.MetrixDeeplinkParser;
import ir.dorravo.deeplink.parser.DeeplinkServiceProvider;
import ir.dorravo.deeplink.parser.PayloadParserFactory;
import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.internal.dagger.MetrixInternalComponent;
import ir.dorravo.lifecycle.AppState;
import ir.dorravo.lifecycle.Lifecycle;
import ir.dorravo.lifecycle.dagger.LifecycleComponent;
import ir.dorravo.referrer.Referrer;
import ir.dorravo.referrer.dagger.ReferrerComponent;
import ir.dorravo.referrer.internal.ReferrerLifecycle;
import ir.dorravo.utils.ManifestReader;

import javax.inject.Provider;

public final class DeeplinkComponentImpl implements DeeplinkComponent {
  public Provider<DeeplinkLauncher> configProvider;

  /**
   * Not cached, so every get() asks the internal component for its Context again.
   */
  public Provider<Context> contextProvider;

  public Provider<ManifestReader> manifestReaderProvider;

  public Provider<DeeplinkLinkResolver> applinkProvider;

  public Provider<MetrixMoshi> moshiProvider;

  public Provider<DeeplinkServiceProvider> payloadParserProvider;

  public Provider<ReferrerLifecycle> referrerLifecycleProvider;

  public Provider<Referrer> referrerProvider;

  public Provider<AppState> appStateProvider;

  public Provider<Lifecycle> lifecycleProvider;

  public Provider<MetrixStorage> storageProvider;

  /**
   * Cached, so getDeeplinkManager returns the same DeferredDeeplinkHandler on every call.
   */
  public Provider<DeferredDeeplinkHandler> processorProvider;

  public Provider<MetrixDeeplinkParser> parserProvider;

  public Provider<DeeplinkHandler> handlerProvider;

  /**
   * All providers are set up here, so the accessors work right after construction; no upstream
   * component method runs until some provider's get() is called.
   */
  public DeeplinkComponentImpl(
      MetrixInternalComponent metrixInternalComponent,
      ReferrerComponent referrerComponent,
      LifecycleComponent lifecycleComponent) {
    initialize(metrixInternalComponent, referrerComponent, lifecycleComponent);
  }

  @Override
  public DeeplinkLauncher getDeeplinkHandler() {
    return configProvider.get();
  }

  @Override
  public DeeplinkLinkResolver getDeeplinkRepository() {
    return applinkProvider.get();
  }

  @Override
  public DeferredDeeplinkHandler getDeeplinkManager() {
    return processorProvider.get();
  }

  @Override
  public void inject(MetrixApplinkActivity activity) {
    // Sets the activity's field directly; because handlerProvider is cached, every activity
    // injected through this component receives the same DeeplinkHandler.
    activity.deeplinkHandler = handlerProvider.get();
  }

  /**
   * Order matters: each factory stores the provider reference held in the field at the moment it
   * is constructed, so a provider must be assigned before any factory that takes it. A still-null
   * field passed in would stay null inside that factory and fail on its first get().
   */
  public final void initialize(
      MetrixInternalComponent metrixInternalComponent,
      ReferrerComponent referrerComponent,
      LifecycleComponent lifecycleComponent) {
    this.contextProvider = new ContextProvider(metrixInternalComponent);
    // The first get() creates one DeeplinkLauncher from the Context and later calls return it,
    // which is also what getDeeplinkHandler hands out.
    this.configProvider = DoubleCheck.provider(new DeeplinkConfigFactory(contextProvider));
    this.manifestReaderProvider =
        new ManifestReaderProvider(metrixInternalComponent);
    this.applinkProvider =
        DoubleCheck.provider(new DeeplinkLinkResolverFactory(manifestReaderProvider));
    this.moshiProvider = new MoshiProvider(metrixInternalComponent);
    this.payloadParserProvider =
        DoubleCheck.provider(new PayloadParserFactory(moshiProvider));
    this.referrerLifecycleProvider =
        new ReferrerLifecycleProvider(referrerComponent);
    this.referrerProvider = new ReferrerProvider(referrerComponent);
    this.appStateProvider = new AppStateProvider(lifecycleComponent);
    this.lifecycleProvider = new LifecycleProvider(lifecycleComponent);
    this.storageProvider = new MetrixStorageProvider(metrixInternalComponent);
    // Receives the cached configProvider, so the deferred handler and the activity's
    // DeeplinkHandler share one launcher instance.
    this.processorProvider =
        DoubleCheck.provider(
            new DeeplinkProcessorFactory(
                payloadParserProvider,
                referrerLifecycleProvider,
                referrerProvider,
                appStateProvider,
                configProvider,
                lifecycleProvider,
                storageProvider));
    // The parser factory has no dependencies, so its shared static instance is reused, while
    // DoubleCheck limits this component to a single parser.
    this.parserProvider = DoubleCheck.provider(DeeplinkParserFactory.InstanceHolder.INSTANCE);
    this.handlerProvider =
        DoubleCheck.provider(new DeeplinkHandlerFactory(contextProvider, parserProvider, configProvider));
  }

  /**
   * Bridges MetrixInternalComponent.metrixStorage() into a Provider; Preconditions.checkNotNull
   * throws a NullPointerException carrying the given message when the upstream method returns
   * null.
   */
  public static class MetrixStorageProvider implements Provider<MetrixStorage> {
    public final MetrixInternalComponent metrixInternalComponent;

    public MetrixStorageProvider(MetrixInternalComponent metrixInternalComponent) {
      this.metrixInternalComponent = metrixInternalComponent;
    }

    @Override
    public MetrixStorage get() {
      return Preconditions.checkNotNull(metrixInternalComponent.metrixStorage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for the lifecycle component's Lifecycle, with no caching of its own.
   */
  public static class LifecycleProvider implements Provider<Lifecycle> {
    public final LifecycleComponent lifecycleComponent;

    public LifecycleProvider(LifecycleComponent lifecycleComponent) {
      this.lifecycleComponent = lifecycleComponent;
    }

    @Override
    public Lifecycle get() {
      return Preconditions.checkNotNull(lifecycleComponent.lifecycle(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for the lifecycle component's AppState, with no caching of its own.
   */
  public static class AppStateProvider implements Provider<AppState> {
    public final LifecycleComponent lifecycleComponent;

    public AppStateProvider(LifecycleComponent lifecycleComponent) {
      this.lifecycleComponent = lifecycleComponent;
    }

    @Override
    public AppState get() {
      return Preconditions.checkNotNull(lifecycleComponent.appState(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for the referrer component's Referrer, with no caching of its own.
   */
  public static class ReferrerProvider implements Provider<Referrer> {
    public final ReferrerComponent referrerComponent;

    public ReferrerProvider(ReferrerComponent referrerComponent) {
      this.referrerComponent = referrerComponent;
    }

    @Override
    public Referrer get() {
      return Preconditions.checkNotNull(referrerComponent.referrer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for the referrer component's ReferrerLifecycle, with no caching of its
   * own.
   */
  public static class ReferrerLifecycleProvider implements Provider<ReferrerLifecycle> {
    public final ReferrerComponent referrerComponent;

    public ReferrerLifecycleProvider(ReferrerComponent referrerComponent) {
      this.referrerComponent = referrerComponent;
    }

    @Override
    public ReferrerLifecycle get() {
      return Preconditions.checkNotNull(referrerComponent.referrerLifecycle(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for the internal component's MetrixMoshi, which PayloadParserFactory reads
   * once because its own provider is cached.
   */
  public static class MoshiProvider implements Provider<MetrixMoshi> {
    public final MetrixInternalComponent metrixInternalComponent;

    public MoshiProvider(MetrixInternalComponent metrixInternalComponent) {
      this.metrixInternalComponent = metrixInternalComponent;
    }

    @Override
    public MetrixMoshi get() {
      return Preconditions.checkNotNull(metrixInternalComponent.metrixMoshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for the internal component's ManifestReader, which feeds the cached link
   * resolver.
   */
  public static class ManifestReaderProvider implements Provider<ManifestReader> {
    public final MetrixInternalComponent metrixInternalComponent;

    public ManifestReaderProvider(MetrixInternalComponent metrixInternalComponent) {
      this.metrixInternalComponent = metrixInternalComponent;
    }

    @Override
    public ManifestReader get() {
      return Preconditions.checkNotNull(metrixInternalComponent.manifestReader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge pattern for the internal component's Context, which is read again on every get().
   */
  public static class ContextProvider implements Provider<Context> {
    public final MetrixInternalComponent metrixInternalComponent;

    public ContextProvider(MetrixInternalComponent metrixInternalComponent) {
      this.metrixInternalComponent = metrixInternalComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(metrixInternalComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
