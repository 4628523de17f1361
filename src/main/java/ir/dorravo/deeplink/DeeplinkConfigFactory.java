/*
 * Dagger factory that builds a new DeeplinkLauncher from the Context its provider returns at each
 * get(); DeeplinkComponentImpl caches the result.
 */
package ir.dorravo.deeplink;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkConfigFactory implements Factory<DeeplinkLauncher> {
  public final Provider<Context> contextProvider;

  public DeeplinkConfigFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeeplinkLauncher get() {
    return new DeeplinkLauncher(contextProvider.get());
  }
}
