package ir.dorravo.deeplink

/**
 * A deeplink: what kind of launch it asks for, its target (a URI, an activity class name or a
 * callback name) and the extra pairs handed to that target.
 */
data class MetrixDeeplinkModel(
    val type: MetrixDeeplinkType,
    val target: String,
    val data: Map<String, String>
)
