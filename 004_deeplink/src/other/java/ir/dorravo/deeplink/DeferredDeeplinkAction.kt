/*
 * A function object that launches its stored model through the deferred deeplink's launcher. The
 * shared flag is read only at invoke time, so clearing it earlier cancels the launch.
 */
package ir.dorravo.deeplink

import kotlin.jvm.internal.Ref

internal class DeferredDeeplinkAction(
    private val launchFlag: Ref.BooleanRef,
    private val deferredDeeplink: DeferredDeeplink,
    private val model: MetrixDeeplinkModel,
) : () -> Unit {
    override fun invoke() {
        if (launchFlag.element) {
            deferredDeeplink.deeplinkLauncher.launch(model)
        }
    }
}
