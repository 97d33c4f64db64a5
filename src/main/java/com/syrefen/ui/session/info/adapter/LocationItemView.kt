/*
 * Custom row view for a location. It inflates the location layout into itself, checks that the
 * image button, the image and the title text exist, and builds a binding from the title; setTitle
 * writes through that binding. If a view is missing, construction throws with that view's resource
 * name. The row also gets a borderless selectable background.
 */
package com.syrefen.ui.session.info.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import io.sentry.internal.debugmeta.c_2

/**
 * [View] to display location.
 */
@SuppressLint("ViewConstructor")
internal class LocationItemView(
	context: Context
): ConstraintLayout(context, null, 0) {

	// Inflates the layout into this view and looks up its views; the first missing one is reported by its resource name
	val binding: c_2 = LayoutInflater.from(getContext()).inflate(R.layout.item_location, this).let {
		var missingId = 2131362756
		if (a5_2.a(2131362756, this) as ImageButton? != null) {
			missingId = 2131363754
			if (a5_2.a(2131363754, this) as ImageView? != null) {
				missingId = 2131366422
				val titleText = a5_2.a(2131366422, this) as TextView?
				if (titleText != null) {
					// This view is the root here, because the layout was inflated with this view
					// as its parent and attached to it.
					return@let c_2(3, this, titleText)
				}
			}
		}
		val resourceName = resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	init {
		setBackgroundResource(S_2.b(getContext(), R.attr.selectableItemBackgroundBorderless))
	}

	fun setTitle(title: String) {
		(binding.w as TextView).text = title
	}
}
