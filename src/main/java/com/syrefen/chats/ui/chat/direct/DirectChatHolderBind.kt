/*
 * Fills a booking item view with the model's attendee and event data, then records a screen view.
 */
package com.syrefen.chats.ui.chat.direct

import com.google.android.gms.internal.mlkit_vision_barcode.a0_2

internal suspend fun DirectChatPresenter.bind(view: BookingItem) {
    with(view) {
        setChatData(model.attendee)
        setEventData(model.getEventData())
        // Tracking runs after both setters, tagged with the attendee's id.
        model.analytics.trackScreen(
            a0_2.a("attendee_id" to model.attendee.id),
            "Attendee Chat"
        )
    }
}
