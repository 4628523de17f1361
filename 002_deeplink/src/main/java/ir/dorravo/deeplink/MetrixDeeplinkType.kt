package ir.dorravo.deeplink

internal enum class DeeplinkType {
    URL,
    ACTIVITY,
    CALLBACK
}
