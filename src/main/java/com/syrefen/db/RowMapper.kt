/*
 * Builds a SessionDetailsLocation when kind is 0 and a DatedEntry otherwise, from five values cast
 * to that type's fields; a wrong type, or a null for a non-null field, throws.
 */
package com.syrefen.db

import entries.DatedEntry
import java.io.Serializable
import java.util.Date
import mapping.Mapper5

class RowMapper(
  val kind: Int
) : Mapper5 {
    override fun map(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Serializable?
    ): Any = when (kind) {
        0 -> SessionDetailsLocation(p1 as Long, p2 as String, p3 as Long?, p4 as Long?,
                p5 as Int?)
        else -> DatedEntry(p1 as Long, p2 as Long, p3 as Long, p4 as Date, p5 as Boolean)
    }
}
