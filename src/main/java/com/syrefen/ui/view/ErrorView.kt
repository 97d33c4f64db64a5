package com.syrefen.ui.view

import com.syrefen.R
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.withStyledAttributes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.syrefen.messaging.ViewClickDelegate
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.firebase.messaging.r_2
import styles.Styleables

/**
 * A view representing an error notice.
 */
class ErrorView(
	context: Context,
	attrs: AttributeSet?,
) : ConstraintLayout(
	ContextThemeWrapper(context, R.style.Syrefen_Details),
	attrs,
	0
) {

	@JvmField
	val binding: r_2

	init {
		fun missingView(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		// this.context is the themed wrapper passed to the superclass, so children inflate with
		// the Syrefen_Details style. A missing required child throws NullPointerException
		// naming its resource.
		LayoutInflater.from(this.context).inflate(2131558559, this)
		// The guideline is only checked for presence; it is not kept in the binding.
		if (a5_2.a(2131362691, this) as Guideline? == null) missingView(2131362691)
		val iconView = a5_2.a(R.id.icon, this) as ImageView? ?: missingView(R.id.icon)
		val refreshButton = a5_2.a(2131365737, this) as Button? ?: missingView(2131365737)
		val titleView = a5_2.a(R.id.title, this) as TextView? ?: missingView(R.id.title)
		// The methods below read the icon as w, the refresh button as x and the title as y.
		binding = r_2(this, iconView, refreshButton, titleView, 14)

		// Attributes are read through the themed context and with no default style.
		this.context.withStyledAttributes(attrs, Styleables.errorView) {
			getResourceId(R.styleable.Syrefen_ErrorView_errorViewTitle, 0)
				.also { id ->
					// The attribute is a string reference, which may be 0
					if (id != 0) {
						titleView.isVisible = true
						titleView.setText(id)
					} else {
						// With no title attribute the title is gone rather than blank, so it takes
						// no space.
						titleView.isGone = true
					}
				}

			getResourceId(R.styleable.Syrefen_ErrorView_errorViewImage, 0)
				.also {
					// Without an image attribute the icon keeps whatever the layout set.
					if (it != 0) {
						iconView.setImageResource(it)
					}
				}
		}
	}

	/**
	 * Sets the title.
	 *
	 * @param title A title.
	 */
	fun setTitle(title: CharSequence?) {
		val titleView = binding.y as TextView
		// Null or empty text hides the title instead of leaving an empty line.
		if (title != null && title.length != 0) {
			titleView.text = title
			titleView.isVisible = true
		} else {
			titleView.isGone = true
		}
	}

	/**
	 * Sets the title.
	 *
	 * @param titleId A title string resource id.
	 */
	fun setTitle(titleId: Int) {
		val titleView = binding.y as TextView
		// 0 is never a valid resource id, so it hides the title.
		if (titleId != 0) {
			titleView.setText(titleId)
			titleView.isVisible = true
		} else {
			titleView.isGone = true
		}
	}

	/**
	 * Sets the icon.
	 *
	 * @param resId A drawable resource id.
	 */
	fun setIcon(resId: Int) = (binding.w as ImageView).setImageResource(resId)

	/**
	 * Sets a refresh callback.
	 *
	 * @param listener A callback.
	 */
	fun setOnRefreshListener(listener: (View) -> Unit) =
		(binding.x as Button).setOnClickListener(ViewClickDelegate(listener, 2))

	companion object {

		@JvmField
		val DEFAULT_VALUE = 0
	}
}
