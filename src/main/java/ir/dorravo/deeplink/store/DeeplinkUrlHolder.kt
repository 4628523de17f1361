package ir.dorravo.deeplink.store

/**
 * Process-wide holder for a string value that stays available while the app's process is alive.
 */
object DeeplinkUrlHolder {
    /**
     * Reading this before any assignment throws UninitializedPropertyAccessException, so set it
     * first.
     */
    lateinit var url: String
}
