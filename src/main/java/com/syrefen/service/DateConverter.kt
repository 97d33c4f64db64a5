package com.syrefen.service

import java.util.Date

/**
 * Room type converter between Date and its epoch milliseconds, which the databases store. The
 * constructor's kind argument is the one the generated daos pass; there is only one kind.
 */
class DateConverter(@Suppress("UNUSED_PARAMETER") kind: Int = 1) {

    fun fromTimestamp(value: Long?): Date? = toDate(value)

    fun toTimestamp(date: Date?): Long? = toMillis(date)

    companion object {

        @JvmStatic
        fun toDate(value: Long?): Date? = value?.let(::Date)

        @JvmStatic
        fun toMillis(date: Date?): Long? = date?.time

        fun fromTimestamp(value: Long?): Date? = toDate(value)
    }
}
