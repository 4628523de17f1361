package ir.dorravo.deeplink;

/**
 * Static entry points; each call passes its arguments unchanged to DeeplinkManager.
 */
public class MetrixDeeplink {
    public static void setUniversalDeeplinkListener(String deeplinkType, UniversalDeeplinkListener listener) {
        DeeplinkManager.setUniversalDeeplinkListener(deeplinkType, listener);
    }

    public static void setDeferredDeeplinkResponseListener(OnMetrixDeferredDeeplinkListener listener) {
        DeeplinkManager.setDeferredDeeplinkResponseListener(listener);
    }
}
