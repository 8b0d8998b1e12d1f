/*
 * Backs a Kotlin property with one string entry in a private shared-preferences file, which it
 * opens through the CApp application instance. Reads fall back to the given default, and writes
 * are queued with apply. Any value type other than String throws IllegalArgumentException on both
 * read and write.
 */
package com.obdedex.civilizationjn.utils

import android.content.Context
import android.content.SharedPreferences
import com.obdedex.civilizationjn.app.CApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate over the app's shared preferences: the property reads and writes key `name`,
 * with `default` until a value is written. T is String.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Opened on first access, so a delegate may be created before CApp.instance is ready as long
     * as it is not read or written until then.
     */
    private val prefs: SharedPreferences by lazy {
        CApp.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The branch is picked from the default's runtime class, so a null default falls into the
        // else branch and throws.
        val value: Any = when (default) {
            is String -> prefs.getString(name, default) ?: default
            else -> throw IllegalArgumentException("unsupported preference type")
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(name, value)
            else -> throw IllegalArgumentException("unsupported preference type")
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        editor.apply()
    }

    companion object {
        private const val FILE_NAME = "civilizationjn_preferences"
    }
}
