package com.syrefen.zoom

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a Zoom meeting is joined with.
 */
@Parcelize
data class MeetingCredentials(
    val meetingId: String,
    val currentRole: String?,
    val currentUserName: String,
    val password: String?,
) : Parcelable {

    /** The meeting number the SDK joins: the meeting id. */
    val meetingNo: String get() = meetingId
}
