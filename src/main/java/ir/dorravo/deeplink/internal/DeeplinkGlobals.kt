package ir.dorravo.deeplink.internal

/**
 * Holds values shared during the deeplink delivery process.
 */
internal object DeeplinkGlobals {
    /**
     * Must be assigned before it is read, or reading throws UninitializedPropertyAccessException.
     */
    lateinit var appLinkingId: String
}
