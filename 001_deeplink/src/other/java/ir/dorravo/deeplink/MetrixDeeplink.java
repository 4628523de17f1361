package ir.dorravo.deeplink;

import ir.dorravo.internal.ExecutorsKt;
import kotlin.Unit;

/**
 * Static entry points that hand each listener to the instance that requireMetrix supplies, inside
 * a CPU executor task.
 */
public class MetrixDeeplink {
       /**
     * Sets a listener for deeplinks containing the given keyword.
     * The listener is registered on the CPU executor.
     *
     * @param deeplinkPath     Keyword that the deeplinks to listen to should contain.
     * @param deeplinkListener Listener that receives a matching deeplink.
     * @see UniversalDeeplinkListener
     */
    public static void setUniversalDeeplinkListener(String deeplinkPath, UniversalDeeplinkListener deeplinkListener) {
        ExecutorsKt.cpuExecutor(() -> {
            MetrixInstance.requireMetrix(metrix ->
                    metrix.setUniversalDeeplinkListener(deeplinkPath, deeplinkListener)
            );
            // The lambda implements a Kotlin Unit-returning function, so Java must return
            // Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });
    }
    
    /**
     * Sets a listener on deferred deeplinks.
     * The listener is registered on the CPU executor.
     *
     * @see OnMetrixDeferredDeeplinkListener
     */
    public static void setDeferredDeeplinkResponseListener(OnMetrixDeferredDeeplinkListener deferredDeeplinkListener) {
        ExecutorsKt.cpuExecutor(() -> {
            MetrixInstance.requireMetrix(metrix ->
                    metrix.setDeferredUniversalDeeplinkListener(deferredDeeplinkListener)
            );
            // Unit.INSTANCE is required here for the same reason as in the other setter.
            return Unit.INSTANCE;
        });
    }
}
