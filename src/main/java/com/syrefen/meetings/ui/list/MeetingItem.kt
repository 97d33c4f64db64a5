package com.syrefen.meetings.ui.list

import android.graphics.drawable.Drawable
import com.minyushov.adapter.f_2
import com.syrefen.meetings.data.Meeting
import java.util.Date

/** A row of my meetings: the meeting and the attendee met. */
data class MeetingItem(
    val meetingId: Long,
    val status: Meeting.Status,
    val statusIcon: Drawable?,
    val info: AttendeeInfo,
    val attendeeId: Long,
    val image: String?,
    val authorized: Boolean,
    val unseen: Boolean,
    val start: Date?,
    val lastModified: Date,
) : f_2

/** What a row writes of the attendee met; the schedule of a confirmed meeting replaces the role. */
data class AttendeeInfo(
    val name: String,
    val surname: String,
    val company: String?,
    val role: String?,
    val schedule: MeetingSchedule?,
)

/** A confirmed meeting's date and time, each with its icon. */
data class MeetingSchedule(
    val date: String,
    val dateIcon: Drawable?,
    val time: String,
    val timeIcon: Drawable?,
)
