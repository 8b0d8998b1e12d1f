package com.obdedex.civilizationjn.utils

import android.content.Context
import android.content.SharedPreferences
import com.obdedex.civilizationjn.app.CApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate over the app's shared preferences: the property reads and writes key `name`,
 * with `default` until a value is written. T is String, Int, Long, Boolean or Float.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private val prefs: SharedPreferences by lazy {
        CApp.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value: Any = when (default) {
            is String -> prefs.getString(name, default) ?: default
            is Int -> prefs.getInt(name, default)
            is Long -> prefs.getLong(name, default)
            is Boolean -> prefs.getBoolean(name, default)
            is Float -> prefs.getFloat(name, default)
            else -> throw IllegalArgumentException("unsupported preference type")
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(name, value)
            is Int -> editor.putInt(name, value)
            is Long -> editor.putLong(name, value)
            is Boolean -> editor.putBoolean(name, value)
            is Float -> editor.putFloat(name, value)
            else -> throw IllegalArgumentException("unsupported preference type")
        }
        editor.apply()
    }

    companion object {
        private const val FILE_NAME = "civilizationjn_preferences"
    }
}
