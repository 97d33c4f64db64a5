/*
 * Builds a three-field row object chosen by kind: 0 makes a MessageRecord, 1 a Tag2, 2 a
 * SessionDetailsHeader and any other kind a SessionPollSummary. Each argument is cast to its
 * field's type, so a mismatch throws.
 */
package com.syrefen.db

import com.syrefen.polls.data.SessionPoll
import com.syrefen.polls.data.SessionPollSummary
import java.util.Date
import java.util.EnumSet
import kotlin.jvm.functions.Function3

class SessionRowMapper(
  val kind: Int
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (kind) {
        0 -> MessageRecord(p1 as Date, p2 as Date, p3 as String?)
        1 -> Tag2(p1 as Long, p2 as String, p3 as Int)
        2 -> SessionDetailsHeader(p1 as String, p2 as String?, p3 as EnumSet<*>)
        else -> SessionPollSummary(p1 as Long, p2 as String, p3 as SessionPoll.Status)
    }
}
