/*
 * Fades the poster in when Picasso finishes loading, on success and on error alike, so it appears
 * either way.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.view.fadeInWithDefaults
import com.squareup.picasso.Callback

internal class ImageLoadCallback(private val detailsView: EventDetailsView) : Callback {
    override fun onSuccess() {
        detailsView.binding.poster.fadeInWithDefaults()
    }

    override fun onError(error: Exception) {
        detailsView.binding.poster.fadeInWithDefaults()
    }
}
