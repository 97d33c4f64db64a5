package com.syrefen.attendees.ui.details.meetings

import android.view.View
import com.syrefen.flow.FlowNavigator

/** The meetings tab's view as its presenter and the pager see it. */
typealias AttendeeMeetingLayout = AttendeeMeetingView

/** The tab's lifecycle: a [FlowNavigator] page with nothing to prepare. */
interface MeetingsView : FlowNavigator {
    override suspend fun prepare() = Unit

    suspend fun onDestroy()
}

/** What the tab's rows and menus call on its presenter. */
interface MeetingsPresenter {
    /** A meeting row was tapped; [anchor] anchors its options menu. */
    fun onMeetingClicked(item: LocationItem, anchor: View)

    /** The cancel of the meeting whose menu was opened is confirmed in [view]. */
    fun onDeleteClicked(view: AttendeeMeetingView)

    fun onAttendeeClicked(item: AttendeeItem) = Unit

    fun openMessageUploadActions(item: LocationItem) = Unit

    fun onCopyLocationClicked(item: Any?) = Unit

    fun onScheduleClicked() = Unit
}

/** The tab's state: [Loading] until the meetings are read, then a [MeetingItemList]. */
sealed interface BookingItem

object Loading : BookingItem

/** The schedule button's row. */
object ApiItem

/** A click on a meeting row: the row and the view its menu is anchored to. */
typealias MeetingClickListener = (LocationItem, View) -> Unit

/** A click on an action button. */
typealias ButtonClickListener = () -> Unit

/** The actions the tab's buttons stand for. */
object MeetingsModel {
    object Action
}

/** An option of a meeting's menu. */
sealed class AttachmentNone(val title: String)

/** Accepts the attendee's invitation. */
object ChatMessagesUploader : AttachmentNone("Accept")

/** Cancels the meeting, after a confirmation (an invitation's cancel declines it). */
object MessageWithAuthorItem : AttachmentNone("Cancel the meeting")

/** Replies to the attendee's invitation on the meeting details: confirm it, or suggest another time or place. */
object MeetingReplyOption : AttachmentNone("Reply")

/** Suggests another time or place for an arranged meeting on the meeting details. */
object MeetingChangeOption : AttachmentNone("Change")
