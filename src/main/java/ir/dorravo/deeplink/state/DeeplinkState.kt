package ir.dorravo.deeplink.state

/**
 * One shared instance for the whole process, so the last assignment wins.
 */
internal object DeeplinkState {

    /**
     * Must be set before it is read, otherwise you'll get an exception.
     * It can not be null.
     */
    lateinit var pendingDeeplink: String
}
