package ir.dorravo.deeplink

import ir.dorravo.internal.log.Mlog

/**
 * Logs any deeplink fetch failure together with its throwable under the deeplink tag.
 */
val errorHandler: (Throwable) -> Unit = {
    Mlog.error(
        "Univ. Deeplink",
        "Error trying to retrieve deeplink data",
        it
    )
}
