/*
 * A MetrixException subtype, thrown when the deeplink manifest data is missing.
 */
package ir.dorravo.deeplink

import ir.dorravo.internal.MetrixException

internal class DeeplinkManifestException(message: String):MetrixException(message)
