/*
 * Keeps values across process restarts in a private SharedPreferences file. storedBoolean returns
 * a delegate for by-properties.
 */
package ir.dorravo.internal

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The SDK's values that outlive the process, in the app's SharedPreferences.
 */
class MetrixStorage(context: Context) {
    private val preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE)

    fun storedBoolean(key: String, default: Boolean): ReadWriteProperty<Any?, Boolean> =
        object : ReadWriteProperty<Any?, Boolean> {
            // Read again on every get; an unset key gives the default.
            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
                preferences.getBoolean(key, default)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                // apply writes in the background, but a get right after already sees the new
                // value.
                preferences.edit().putBoolean(key, value).apply()
            }
        }
}
