/*
 * Base type for the SDK's own exceptions, carrying only a message.
 */
package ir.dorravo.internal

open class MetrixException(message: String) : Exception(message)
