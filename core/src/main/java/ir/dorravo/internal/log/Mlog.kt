/*
 * Formats the SDK's log lines and writes them to android.util.Log. Each Level holds a priority and
 * creates an Entry, which collects the tag, message and error before log() prints them as one
 * line.
 */
package ir.dorravo.internal.log

import android.util.Log

/**
 * The SDK's log: Mlog.debug(tag, message, "key" to value) or
 * Mlog.error.withError(e).withTag(tag).log(), written to android.util.Log.
 */
object Mlog {
    val trace = Level(Log.VERBOSE)
    val debug = Level(Log.DEBUG)
    val error = Level(Log.ERROR)
    val wtf = Level(Log.ASSERT)

    class Level internal constructor(private val priority: Int) {
        operator fun invoke(tag: String, message: String, vararg data: Pair<String, Any?>) =
            Entry(priority).withTag(tag).withMessage(message, data).log()

        operator fun invoke(tag: String, message: String, error: Throwable, vararg data: Pair<String, Any?>) =
            Entry(priority).withTag(tag).withMessage(message, data).withError(error).log()

        fun withError(error: Throwable) = Entry(priority).withError(error)
    }

    class Entry internal constructor(private val priority: Int) {
        /**
         * Used when a fluent entry is logged without withTag.
         */
        private var tag = "Metrix"
        private var message = ""
        private var error: Throwable? = null

        fun withTag(tag: String) = apply { this.tag = tag }

        fun withError(error: Throwable) = apply { this.error = error }

        internal fun withMessage(message: String, data: Array<out Pair<String, Any?>>) = apply {
            this.message = if (data.isEmpty()) message else "$message ${data.joinToString { "${it.first}=${it.second}" }}"
        }

        fun log() {
            // An empty message or a missing error is dropped, and the parts that remain are joined
            // by a newline. Example: an error alone prints only its stack trace.
            val text = listOfNotNull(message.ifEmpty { null }, error?.let { Log.getStackTraceString(it) })
            Log.println(priority, tag, text.joinToString("\n"))
        }
    }
}
