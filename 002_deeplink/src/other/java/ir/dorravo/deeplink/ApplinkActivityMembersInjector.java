package ir.dorravo.deeplink;

import android.net.Uri;
import android.util.Patterns;

import dagger.MembersInjector;

import org.jetbrains.annotations.Nullable;

public final class ApplinkActivityMembersInjector implements MembersInjector<MetrixApplinkActivity> {
  public static final boolean isValidUrl(@Nullable Uri url) {
    // String.valueOf turns a null url into "null", so null reaches the pattern check instead of
    // throwing.
    String urlString = String.valueOf(url);
    return urlString.length() > 0
        && Patterns.WEB_URL.matcher(urlString).matches();
  }
}
