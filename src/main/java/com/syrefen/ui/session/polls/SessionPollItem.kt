/*
 * Immutable row model for one poll in the list, with data class equality over id, name and status.
 */
package com.syrefen.ui.session.polls

import com.syrefen.polls.data.SessionPoll
import com.minyushov.adapter.f_2

data class SessionPollItem(
    val pollId: Long,
    val pollName: String,
    val pollStatus: SessionPoll.Status
) : f_2 {

    override fun toString() = "SessionPoll(id=$pollId, name=$pollName, status=$pollStatus)"
}
