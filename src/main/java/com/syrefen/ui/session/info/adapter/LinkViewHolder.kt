/*
 * Holds one link row. Construction checks that the row's two image views and its title text exist,
 * keeps the title in a binding and gives the row a borderless selectable background. If a view is
 * missing, construction fails at once instead of failing later when the row is bound.
 */
package com.syrefen.ui.session.info.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.R
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2

internal class LinkViewHolder(
	val rootView: View
): RecyclerView.ViewHolder(rootView) {

	// Looks up the row's views; the first missing one is reported by its resource name
	val binding: D1 = run {
		var missingId = 2131363387
		// Both images must exist but are not kept in the binding.
		if (a5_2.a(2131363387, rootView) as ImageView? != null) {
			missingId = 2131366144
			if (a5_2.a(2131366144, rootView) as ImageView? != null) {
				missingId = 2131366422
				val titleText = a5_2.a(2131366422, rootView) as TextView?
				if (titleText != null) {
					return@run D1(6, rootView as ConstraintLayout, titleText)
				}
			}
		}
		val resourceName = rootView.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	init {
		rootView.setBackgroundResource(S_2.b(rootView.context, R.attr.selectableItemBackgroundBorderless))
	}
}
