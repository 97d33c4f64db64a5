/*
 * Turns four untyped column values into one row object, with kind choosing the type. Kinds 0 and 1
 * both build ScheduleLocation, and kinds 2 and 3 build TagRecord and EventRecord. Every other
 * kind, including negative ones, builds Stream2.
 */
package com.syrefen.data

import com.syrefen.db.EventRecord
import com.syrefen.db.ScheduleLocation
import com.syrefen.db.Stream2
import com.syrefen.db.TagRecord
import com.syrefen.db.TagVisibility
import java.util.Date
import kotlin.jvm.functions.Function4

/**
 * Builds database rows from four column values; [kind] selects the row type.
 */
class RowFactory(val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            // The second value may be null here.
            0 -> {
                ScheduleLocation(
                    p1 as Long,
                    p2 as String?,
                    p3 as Long,
                    p4 as Long
                )
            }
            // Unlike kind 0, this casts the second value to a non-null String, so a null there
            // makes the cast throw.
            1 -> {
                ScheduleLocation(
                    p1 as Long,
                    p2 as String,
                    p3 as Long,
                    p4 as Long
                )
            }
            2 -> {
                // The second value must be a boxed Int, and any other type throws on the cast.
                TagRecord(
                    p1 as String,
                    p2 as Int,
                    p3 as TagVisibility,
                    p4 as Long
                )
            }
            3 -> {
                EventRecord(
                    p1 as String,
                    p2 as String?,
                    p3 as Date,
                    p4 as Date
                )
            }
            else -> {
                Stream2(
                    p1 as Long,
                    p2 as String,
                    p3 as String?,
                    p4 as Boolean?
                )
            }
        }
    }
}
