/*
 * Supplies MetrixApplinkActivity with a DeeplinkStore from a Dagger provider, and offers a static
 * check that a Uri's string form matches Android's web-URL pattern.
 */
package ir.dorravo.deeplink;

import android.net.Uri;
import android.util.Patterns;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ApplinkActivityMembersInjector implements MembersInjector<MetrixApplinkActivity> {
  private final Provider<DeeplinkStore> applinkLauncherProvider;

  public ApplinkActivityMembersInjector(Provider<DeeplinkStore> applinkLauncherProvider) {
    this.applinkLauncherProvider = applinkLauncherProvider;
  }

  @Override
  public void injectMembers(MetrixApplinkActivity instance) {
    // Writes the field directly, so applinkLauncher must be visible within this package.
    instance.applinkLauncher = applinkLauncherProvider.get();
  }

  public static final boolean isValidUrl(@Nullable Uri url) {
    // String.valueOf turns a null url into "null", so null reaches the pattern check instead of
    // throwing.
    String urlString = String.valueOf(url);
    // An empty string form fails here before reaching the pattern.
    return urlString.length() > 0
        && Patterns.WEB_URL.matcher(urlString).matches();
  }
}
