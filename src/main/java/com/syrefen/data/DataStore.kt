package com.syrefen.data

import android.content.Context
import android.content.SharedPreferences
import java.util.TimeZone

/**
 * Values the schedule keeps per event on this device (selected date and location, the endless
 * schedule's scroll position), in their own preferences file.
 */
class DataStore(context: Context) {

    val preferences: EventValues =
        EventValues(context.getSharedPreferences("schedule_data_store", Context.MODE_PRIVATE))

    val storage: EventValues
        get() = preferences

    /**
     * Values keyed by event: each key is stored as "<key><eventId>".
     */
    class EventValues(val sharedPreferences: SharedPreferences) {

        fun putLong(eventId: Long, value: Long, key: String) =
            sharedPreferences.edit().putLong(key + eventId, value).apply()

        fun getLong(eventId: Long, key: String, default: Long): Long =
            sharedPreferences.getLong(key + eventId, default)

        fun putString(eventId: Long, value: String?, key: String) =
            sharedPreferences.edit().putString(key + eventId, value).apply()

        fun getString(eventId: Long, key: String): String? =
            sharedPreferences.getString(key + eventId, null)

        fun putBoolean(eventId: Long, key: String, value: Boolean) =
            sharedPreferences.edit().putBoolean(key + eventId, value).apply()

        fun getBoolean(eventId: Long, key: String): Boolean =
            sharedPreferences.getBoolean(key + eventId, false)

        fun remove(eventId: Long, key: String) =
            sharedPreferences.edit().remove(key + eventId).apply()
    }

    companion object {
        /**
         * The selected schedule date is kept per time zone, since a day of the schedule depends
         * on it.
         */
        fun keySuffix(): String = TimeZone.getDefault().id + "."
    }
}
