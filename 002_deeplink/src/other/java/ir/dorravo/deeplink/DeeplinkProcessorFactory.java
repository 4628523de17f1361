/*
 * Dagger factory that builds a DeeplinkStore with no dependencies; one shared factory instance
 * lives in InstanceHolder.
 */
package ir.dorravo.deeplink;

import dagger.internal.Factory;

public final class DeeplinkProcessorFactory implements Factory<DeeplinkStore> {
  @Override
  public DeeplinkStore get() {
    // Returns a new store on each call; callers wrap this factory when they need a single cached
    // store.
    return new DeeplinkStore();
  }

  /** Lazily created singleton instance of this factory. */
  public static final class InstanceHolder {
    public static final DeeplinkProcessorFactory INSTANCE = new DeeplinkProcessorFactory();
  }
}
