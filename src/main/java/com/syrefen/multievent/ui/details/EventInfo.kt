package com.syrefen.multievent.ui.details

import com.syrefen.multievent.data.Event

/**
 * What the details screen shows of the event: the event, its buttons, whether search credentials
 * are stored for it, and its rendered description.
 */
data class EventInfo(
    val event: Event,
    val actions: List<ActionItem>,
    val hasStoredCredentials: Boolean,
    val description: CharSequence,
)
