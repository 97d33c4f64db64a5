/*
 * Data for one speaker row: the stored speaker and an optional meeting status passed to the view.
 */
package com.syrefen.ui.session.info.adapter

import com.syrefen.db.Speaker2
import com.syrefen.meetings.MeetingStatus
import com.minyushov.adapter.AdapterItem

internal data class SpeakerItem(
    val speaker: Speaker2,
    val meetingStatus: MeetingStatus?
) : AdapterItem {

    override fun toString(): String = "Item(speaker=$speaker, meetingStatus=$meetingStatus)"
}
