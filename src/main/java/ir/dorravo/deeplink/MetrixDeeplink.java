package ir.dorravo.deeplink;

/**
 * Static entry points; each call passes its arguments unchanged to DeeplinkApi.
 */
public class MetrixDeeplink {
    public static void setUniversalDeeplinkListener(String deeplinkType, UniversalDeeplinkListener listener) {
        DeeplinkApi.INSTANCE.setUniversalDeeplinkListener(deeplinkType, listener);
    }

    public static void setDeferredDeeplinkResponseListener(OnMetrixDeferredDeeplinkListener listener) {
        DeeplinkApi.INSTANCE.setDeferredDeeplinkResponseListener(listener);
    }
}
