package com.syrefen.app

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * The app's key-value settings (tokens, flags, scheduled alarm ids), kept in the app's default
 * shared preferences file.
 */
class Preferences(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    val prefs: SharedPreferences
        get() = sharedPreferences

    /** The string set stored under [key]; empty when nothing is stored. */
    fun read(key: String): Set<String> = sharedPreferences.getStringSet(key, null) ?: emptySet()

    /** Stores [value] under [key]; null removes the key. */
    fun write(key: String, value: Set<String>?) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply()
        } else {
            sharedPreferences.edit().putStringSet(key, value.toSet()).apply()
        }
    }

    operator fun set(key: String, value: Set<String>?) = write(key, value)

    fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun putString(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    /** This installation's id (the API's X-Installation-Id): made at the first call, then kept. */
    val installationId: String
        get() = synchronized(Preferences::class.java) {
            sharedPreferences.getString(KEY_INSTALLATION_ID, null)
                ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(KEY_INSTALLATION_ID, it).commit() }
        }

    private companion object {
        const val KEY_INSTALLATION_ID = "installation_id"
    }
}
