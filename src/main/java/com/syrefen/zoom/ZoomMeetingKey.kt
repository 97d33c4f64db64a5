package com.syrefen.zoom

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import kotlinx.parcelize.Parcelize
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Navigation key of the Zoom meeting screen of an event component.
 *
 * @param eventId the event of the component
 * @param credentials what the meeting is joined with
 */
@Parcelize
data class ZoomMeetingKey(
    val eventId: Long,
    val credentials: MeetingCredentials,
) : FlowScreen, Parcelable, KoinComponent {

    override fun onAttach() {
    }

    override fun isStateful() = true

    override fun isModal() = false

    override fun createView(context: Context): View =
        ZoomMeetingView(context).also {
            it.presenter = ZoomPresenter(this, get(), get(), get())
        }

    override fun toString() = "ZoomMeeting"
}
