package com.syrefen.chats.ui.chat.messages

import android.content.Context
import com.syrefen.AttendeeNavigator
import com.syrefen.ImageViewerCallback
import com.syrefen.showAttendeeTab
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.Flow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Where a chat thread opens what its rows lead to (images, links, attendees), in the screen's
 * [context], for the event [eventId].
 */
open class ChatSessionSource @JvmOverloads constructor(
    val context: Context,
    val roomId: Long,
    val eventId: Long = 0,
) : KoinComponent {

    val imageViewer: Lazy<ImageViewerCallback> = inject()

    private val attendeeNavigator: AttendeeNavigator by inject()

    /** The screen's navigation. */
    val navigator: Flow get() = Flow.get(context)

    override fun getKoin(): Koin = C5.a()

    /** Called when a message has been added to the room. */
    open fun onMessageAdded(messageId: Long) {
    }

    fun openAttendee(attendeeId: Long) {
        attendeeNavigator.showAttendeeTab(context, eventId, attendeeId)
    }
}
