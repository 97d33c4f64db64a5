/*
 * Shows a loading state: a circular spinner plus a description and an error image that are shown
 * or hidden together. setTint colors every part from the tint's default color. Showing the spinner
 * disables the view, and hiding it enables it again.
 */
package com.syrefen.ui.view

import com.syrefen.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syrefen.withAlpha
import androidx.core.graphics.drawable.DrawableCompat as A5
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.messaging.r_2
import androidx.core.widget.ImageViewCompat as ImageViewTint
import styles.Styleables
import widget.Tintable

/**
 * A view representing a loading state, with a progress spinner and details.
 */
class LoadingView(
	context: Context,
	attrs: AttributeSet?,
) : ConstraintLayout(
	context,
	attrs,
	R.attr.Syrefen_loadingViewStyle
), Tintable {

	@JvmField
	val binding: r_2

	init {
		fun missingView(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		// Inflating with this as root attaches the children directly to this layout; each required
		// child is then looked up, and a missing one throws NullPointerException naming its
		// resource.
		LayoutInflater.from(this.context).inflate(2131558634, this)
		val descriptionView = a5_2.a(R.id.description, this) as TextView? ?: missingView(R.id.description)
		val errorImageView = a5_2.a(2131363406, this) as ImageView? ?: missingView(2131363406)
		val progressIndicator =
			a5_2.a(2131365639, this) as CircularProgressIndicator? ?: missingView(2131365639)
		binding = r_2(this, descriptionView, errorImageView, progressIndicator, 15)

		// Attributes resolve against the same default style attribute passed to the superclass,
		// and contentColor falls back to white.
		context.withStyledAttributes(attrs, Styleables.loadingView, R.attr.Syrefen_loadingViewStyle) {
			val contentColor = getColorStateList(R.styleable.Syrefen_LoadingView_contentColor)
				?: ColorStateList.valueOf(Color.WHITE)

			// Runs after binding is assigned, since setTint reaches the views through it.
			setTint(contentColor)
		}
	}

	override fun setTint(tint: ColorStateList) {
		// Only the default color is used, so state colors are ignored; the background takes it at
		// alpha 0.3, the spinner and error image at 0.5, the text at 0.7.
		val color = tint.defaultColor
		val contentColor = ColorStateList.valueOf(color.withAlpha(0.5f))
		val textColor = ColorStateList.valueOf(color.withAlpha(0.7f))

		A5.setTint(background, color.withAlpha(0.3f))
		(binding.y as CircularProgressIndicator).setIndicatorColor(contentColor.defaultColor)
		ImageViewTint.setImageTintList(binding.x as ImageView, contentColor)
		(binding.w as TextView).setTextColor(textColor)
	}

	/**
	 * Shows the details.
	 */
	fun showDetails() {
		(binding.w as TextView).isVisible = true
		(binding.x as ImageView).isVisible = true
	}

	/**
	 * Hides the details.
	 */
	fun hideDetails() {
		(binding.w as TextView).isInvisible = true
		(binding.x as ImageView).isInvisible = true
	}

	/**
	 * Shows the progress spinner.
	 * Disables this view.
	 */
	fun showProgress() {
		isEnabled = false
		(binding.y as CircularProgressIndicator).isVisible = true
	}

	/**
	 * Hides the progress spinner.
	 * Enables this view.
	 */
	fun hideProgress() {
		// isInvisible keeps the spinner's space, so the other children don't shift when it hides.
		isEnabled = true
		(binding.y as CircularProgressIndicator).isInvisible = true
	}
}
