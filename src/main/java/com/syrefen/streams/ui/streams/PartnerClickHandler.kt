/*
 * Hands a clicked partner and the view's context to the view model, which must be a
 * StreamsViewModel for the cast to succeed.
 */
package com.syrefen.streams.ui.streams

/**
 * Handles clicks on a [StreamPartner].
 */
internal class PartnerClickHandler(private val model: StreamsEvent, private val view: StreamsView) :
    (StreamPartner) -> Unit {

    override fun invoke(partner: StreamPartner) {
        val context = view.context
        (model as StreamsViewModel).onPartnerClicked(context, partner)
    }
}
