/*
 * Shows a Lottie animation with a title when data is unavailable. Outside the layout editor it
 * starts gone and fully transparent and stays hidden until animateShow fades it in; showLoading
 * only clears the title.
 */
package com.syrefen.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.airbnb.lottie.LottieAnimationView
import com.syrefen.view.fadeIn
import com.syrefen.view.fadeOut
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import io.sentry.internal.debugmeta.c_2

/**
 * A view representing unavailability of data.
 */
class UnavailableDataView(
	context: Context,
	attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

	/**
	 * A title.
	 */
	val title: TextView

	@JvmField
	val binding: c_2

	init {
		fun missingView(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		LayoutInflater.from(this.context).inflate(2131558866, this)
		val animationView =
			a5_2.a(android.R.id.icon, this) as LottieAnimationView? ?: missingView(android.R.id.icon)
		val titleView = a5_2.a(android.R.id.title, this) as TextView? ?: missingView(android.R.id.title)
		binding = c_2(this, animationView, titleView, 12)
		title = titleView

		// Skipped in the layout editor, so previews show the view.
		if (!isInEditMode) {
			isGone = true
			alpha = 0f
		}
	}

	/** Shows the view without a title while the data loads. */
	fun showLoading() {
		title.text = null
	}

	fun animateShow() {
		// fadeIn runs only from fadeOut's completion block, so the fade-in always comes after the
		// zero-duration fade-out.
		fadeOut(0L) { fadeIn() }
	}

	companion object {

		@JvmField
		val DEFAULT_VALUE = 0
	}
}
