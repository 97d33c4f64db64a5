package com.google.android.gms.internal.mlkit_vision_barcode

import android.view.View
import coil.load
import databinding.ListItemBinding

/**
 * Shrunk name of the image binding of a poll results rating row (app.gallery.ui.ListItemDelegate).
 */
object g0_2 {

    /** Shows the question's image in its card, which opens it; without an image the card hides. */
    @JvmStatic
    fun a(binding: ListItemBinding, imageUrl: String?, onClick: (String?) -> Unit) {
        binding.imageCard.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (imageUrl.isNullOrEmpty()) {
            binding.imageCard.setOnClickListener(null)
        } else {
            binding.imageCard.setOnClickListener { onClick(imageUrl) }
            binding.image.load(imageUrl)
        }
    }
}
