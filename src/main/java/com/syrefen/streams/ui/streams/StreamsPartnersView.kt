/*
 * Shows a stream partner's logo by loading it with Picasso into one of two image slots. setPartner
 * skips a partner equal to the current one, picks the slot from the container's alpha and, once
 * the load succeeds, passes the slot index, this view and the partner to a ChatItem and invokes
 * it. The binding is inflated at construction and must contain two layouts, two images and two
 * texts.
 */
package com.syrefen.streams.ui.streams

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.streams.R
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import widgets.PartnersBinding

/**
 * Displays the partner of a stream
 */
class StreamsPartnersView(
    context: Context,
    attrs: AttributeSet?
): FrameLayout(
    context,
    attrs
) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding = inflateBinding()

    val clickListener: StreamsClickHandler
    var onPartnerClick: ((StreamPartner) -> Unit)? = null

    @JvmField
    var partner: StreamPartner? = null

    init {
        clickListener = StreamsClickHandler(this, 1)
    }

    fun setPartner(partner: StreamPartner) {
        // Compared with equals against the current field; this method does not assign the field
        // itself.
        if (this.partner == partner) {
            return
        }
        val url = partner.logoUrl
        val picasso = Picasso.get()
        val creator = picasso.load(url)
        creator.centerInside()
        // fit sizes the request to the target view's measured bounds, and centerInside then scales
        // the logo to lie fully within them, keeping its aspect ratio.
        creator.fit()
        // The target image view depends on whether the first container is hidden
        val imageViewSwitcher = binding.container as LinearLayout
        val alpha = imageViewSwitcher.alpha
        // An exact float check: only an alpha of exactly 0f selects the first image, so a
        // container at 1f, or one part-way through a fade at 0.4f, sends the logo to the second
        // image.
        val imageViews = if (alpha == 0f) {
            binding.firstImage as ImageView
        } else {
            binding.secondImage as ImageView
        }
        creator
            .into(
                imageViews,
                // Once the logo is in, its slot fades in with the partner.
                object : Callback {
                    // The index is 0 for the first image and 1 for the second, decided by
                    // reference identity with binding.firstImage.
                    override fun onSuccess() = ChatItem(if (imageViews === binding.firstImage) 0 else 1, this@StreamsPartnersView, partner)()

                    // A failed load is ignored, so ChatItem is not invoked and the view keeps what
                    // it was already showing.
                    override fun onError(e: Exception) = Unit
                }
            )
    }

    private fun inflateBinding(): PartnersBinding {
        val inflater = LayoutInflater
            .from(
                context
            )
        val view = this
        inflater
            .inflate(
                R.layout.streams_partners,
                view
            )
        // As in the other views, id tracks the lookup in progress, so the exception names the
        // first of the six required views that is missing.
        var id = 2131363038
        val layout = a5_2.a(2131363038, view) as LinearLayout?
        if (layout != null) {
            id = 2131363039
            val layout1 = a5_2.a(2131363039, view) as LinearLayout?
            if (layout1 != null) {
                id = 2131363777
                val image1 = a5_2.a(2131363777, view) as ImageView?
                if (image1 != null) {
                    id = 2131363778
                    val image2 = a5_2.a(2131363778, view) as ImageView?
                    if (image2 != null) {
                        id = 2131364662
                        val text1 = a5_2.a(2131364662, view) as TextView?
                        if (text1 != null) {
                            id = 2131364663
                            val text2 = a5_2.a(2131364663, view) as TextView?
                            if (text2 != null) {
                                return PartnersBinding(
                                    view,
                                    layout,
                                    layout1,
                                    image1,
                                    image2,
                                    text1,
                                    text2
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
