package com.google.android.gms.internal.mlkit_vision_barcode

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import databinding.ItemBinding

/**
 * Shrunk name of the binding helpers of a poll results option row (app.gallery.ui.ItemDelegate):
 * its image and the bar of its share of the answers.
 */
object h0_2 {

    /** Shows the option's image, or hides its frame when the option has none. */
    @JvmStatic
    fun a(binding: ItemBinding, imageUrl: String?) {
        binding.imageContainer.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!imageUrl.isNullOrEmpty()) binding.image.load(imageUrl)
    }

    /** The bar spans [fraction] of the row's width (none without a fraction) in [color]. */
    @JvmStatic
    fun b(binding: ItemBinding, fraction: Float?, color: Int?) {
        val params = binding.fill.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = fraction ?: 0f
        binding.fill.layoutParams = params
        binding.fill.visibility = if (fraction == null || color == null) View.INVISIBLE else View.VISIBLE
        if (color != null) binding.fill.setBackgroundColor(color)
    }
}
