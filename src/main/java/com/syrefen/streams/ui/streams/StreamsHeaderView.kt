/*
 * Inflates the streams header layout into a vertical LinearLayout and exposes its image and text
 * through a StreamsHeaderBinding built at construction time.
 */
package com.syrefen.streams.ui.streams

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bindings.StreamsHeaderBinding
import com.syrefen.streams.R
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2

/**
 * Displays the header of the streams
 */
class StreamsHeaderView(
    context: Context,
    attrs: AttributeSet?
): LinearLayout(
    context,
    attrs
) {
    val binding = inflateBinding()

    init {
        // Runs after binding has been inflated, because binding is declared above this block.
        orientation = VERTICAL
    }

    private fun inflateBinding(): StreamsHeaderBinding {
        val inflater = LayoutInflater
            .from(
                context
            )
        val view = this
        inflater
            .inflate(
                R.layout.streams_header,
                view
            )
        // Two child views are required, and id holds the one being checked, so a missing view is
        // named in the thrown NullPointerException; if only the image is found, for example, the
        // message names the second ID.
        var id = 2131363436
        val image = a5_2.a(2131363436, view) as ImageView?
        if (image != null) {
            id = 2131363438
            val text = a5_2.a(2131363438, view) as TextView?
            if (text != null) {
                return StreamsHeaderBinding(
                    view,
                    image,
                    text
                )
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
