package com.syrefen.streams.ui.streams

import com.syrefen.view.fadeInWithDefaults

/**
 * Shows a [StreamPartner] in the first (slot 0) or the second partner slot of a [StreamsPartnersView].
 */
internal class ChatItem(
    private val slot: Int,
    private val view: StreamsPartnersView,
    private val partner: StreamPartner
) : () -> Unit {

    override fun invoke() {
        view.partner = partner
        // only partners with a url are clickable
        if (partner.url != null) {
            view.setOnClickListener(view.clickListener)
        }
        // Slot 0 picks the first container; any other value, not just 1, picks the second.
        val container = when (slot) {
            0 -> view.binding.firstPartner
            else -> view.binding.secondPartner
        }
        container.fadeInWithDefaults(1000L)
    }
}
