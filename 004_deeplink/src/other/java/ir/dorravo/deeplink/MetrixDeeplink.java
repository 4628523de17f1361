/*
 * Each setter wraps the given callback in its own task object and submits that task through
 * ExecutorsKt.cpuExecutor.
 */
package ir.dorravo.deeplink;

import ir.dorravo.internal.ExecutorsKt;

public class MetrixDeeplink {

    /**
     * The callerId is passed into the task together with the callback.
     */
    public static void setUniversalDeeplinkListener(String callerId, UniversalDeeplinkListener callback) {
        ExecutorsKt.cpuExecutor(new UniversalDeeplinkTask(callerId, callback));
    }

    public static void setDeferredDeeplinkResponseListener(OnMetrixDeferredDeeplinkListener callback) {
        ExecutorsKt.cpuExecutor(new DeferredDeeplinkResponseTask(callback));
    }
}
