package ir.dorravo.lifecycle

/**
 * Whether one of the app's activities is resumed now.
 */
class AppState {
    @Volatile
    var onForeground = false
        internal set
}
