/*
 * One listener type serves two views, chosen by kind: 0 asks the StreamsView model to reload
 * streams, and any other value hands the shown partner to the view's onPartnerClick callback.
 */
package com.syrefen.streams.ui.streams

import android.view.View
import android.view.ViewGroup

/**
 * Clicks on the retry button of a [StreamsView] (0) or on a [StreamsPartnersView] (other).
 */
class StreamsClickHandler(private val group: ViewGroup, private val kind: Int) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (kind) {
            0 -> {
                val model = (group as StreamsView).viewModel as StreamsViewModel
                model.updateStreams()
            }
            else -> {
                val view = group as StreamsPartnersView
                val partner = view.partner
                // Nothing happens while no partner is set or no onPartnerClick callback is
                // attached.
                if (partner != null) {
                    view.onPartnerClick?.invoke(partner)
                }
            }
        }
    }
}
