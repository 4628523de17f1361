/*
 * Chooses which of DeeplinkLauncher's three launch paths a deeplink model takes.
 */
package ir.dorravo.deeplink

enum class MetrixDeeplinkType {
    URL,
    ACTIVITY,
    CALLBACK
}
