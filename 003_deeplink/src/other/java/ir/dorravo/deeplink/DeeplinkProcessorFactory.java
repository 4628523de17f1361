/*
 * Dagger factory that assembles a DeferredDeeplinkHandler from seven dependencies: a payload
 * parser, the referrer lifecycle and referrer, the app state and lifecycle, the DeeplinkLauncher
 * and MetrixStorage. Each dependency comes from a provider handed in at construction, and nothing
 * is read from those providers until get() runs.
 */
package ir.dorravo.deeplink;

import dagger.internal.Factory;

import ir.dorravo.deeplink.parser.DeeplinkServiceProvider;
import ir.dorravo.internal.MetrixStorage;
import ir.dorravo.lifecycle.AppState;
import ir.dorravo.lifecycle.Lifecycle;
import ir.dorravo.referrer.Referrer;
import ir.dorravo.referrer.internal.ReferrerLifecycle;

import javax.inject.Provider;

public final class DeeplinkProcessorFactory implements Factory<DeferredDeeplinkHandler> {
  public final Provider<DeeplinkServiceProvider> payloadParserProvider;

  public final Provider<ReferrerLifecycle> referrerLifecycleProvider;

  public final Provider<Referrer> referrerProvider;

  public final Provider<AppState> appStateProvider;

  /**
   * In DeeplinkComponentImpl this is the same cached provider that DeeplinkHandlerFactory
   * receives, so both handlers end up with one launcher.
   */
  public final Provider<DeeplinkLauncher> configProvider;

  public final Provider<Lifecycle> lifecycleProvider;

  public final Provider<MetrixStorage> storageProvider;

  public DeeplinkProcessorFactory(
      Provider<DeeplinkServiceProvider> payloadParserProvider,
      Provider<ReferrerLifecycle> referrerLifecycleProvider,
      Provider<Referrer> referrerProvider,
      Provider<AppState> appStateProvider,
      Provider<DeeplinkLauncher> configProvider,
      Provider<Lifecycle> lifecycleProvider,
      Provider<MetrixStorage> storageProvider) {
    this.payloadParserProvider = payloadParserProvider;
    this.referrerLifecycleProvider = referrerLifecycleProvider;
    this.referrerProvider = referrerProvider;
    this.appStateProvider = appStateProvider;
    this.configProvider = configProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DeferredDeeplinkHandler get() {
    // Builds a new instance per call, reading every provider at that moment; the arguments follow
    // the parameter order of the DeferredDeeplinkHandler constructor.
    return new DeferredDeeplinkHandler(
        payloadParserProvider.get(),
        referrerLifecycleProvider.get(),
        referrerProvider.get(),
        appStateProvider.get(),
        configProvider.get(),
        lifecycleProvider.get(),
        storageProvider.get());
  }
}
