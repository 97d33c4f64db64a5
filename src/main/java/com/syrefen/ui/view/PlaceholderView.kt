/*
 * Shows a placeholder of an icon, a title and a description. Construction inflates the layout,
 * throws if a required child is missing, then applies the optional title, description, icon and
 * tint attributes; an absent attribute leaves the layout's own content. A title resource id of 0
 * hides the title, while the description setters never hide anything. Text from the TextHolder
 * interface goes to the description.
 */
package com.syrefen.ui.view

import com.syrefen.R
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.firebase.messaging.r_2
import androidx.core.widget.ImageViewCompat as ImageViewTint
import styles.Styleables
import widget.TextHolder
import widget.Tintable

/**
 * A view containing a placeholder.
 */
class PlaceholderView(
	context: Context,
	attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0), Tintable, TextHolder {

	@JvmField
	val binding: r_2

	init {
		fun missingView(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		LayoutInflater.from(this.context).inflate(2131558776, this)
		val descriptionView = a5_2.a(R.id.description, this) as TextView? ?: missingView(R.id.description)
		val iconView = a5_2.a(R.id.icon, this) as ImageView? ?: missingView(R.id.icon)
		val titleView = a5_2.a(R.id.title, this) as TextView? ?: missingView(R.id.title)
		binding = r_2(this, descriptionView, iconView, titleView, 16)

		// No default style attribute is passed, so values come only from the XML attributes and
		// the theme.
		context.withStyledAttributes(attrs, Styleables.placeholderView) {
			getResourceId(R.styleable.Syrefen_PlaceholderView_title, 0)
				.also { id ->
					// The attribute is a string reference, which may be 0
					if (id != 0) {
						titleView.isVisible = true
						titleView.setText(id)
					} else {
						titleView.isGone = true
					}
				}

			getResourceId(R.styleable.Syrefen_PlaceholderView_description, 0)
				.also {
					if (it != 0) {
						descriptionView.setText(it)
					}
				}

			getResourceId(R.styleable.Syrefen_PlaceholderView_icon, 0)
				.also {
					if (it != 0) {
						iconView.setImageResource(it)
					}
				}

			// Tint is applied only when the attribute exists; otherwise the views keep the
			// layout's colors.
			getColorStateList(R.styleable.Syrefen_PlaceholderView_tint)
				?.also { tintList ->
					setTint(tintList)
				}
		}
	}

	override fun setTint(tint: ColorStateList) {
		// withAlpha replaces the alpha of every state color: 127 of 255 is about 50% for the icon,
		// 178 about 70% for title and description.
		val icon = tint.withAlpha(127)
		val title = tint.withAlpha(178)

		ImageViewTint.setImageTintList(binding.x as ImageView, icon)
		(binding.y as TextView).setTextColor(title)
		(binding.w as TextView).setTextColor(title)
	}

	/**
	 * Sets the description.
	 *
	 * @param description A description.
	 */
	fun setDescription(description: CharSequence?) {
		(binding.w as TextView).text = description
	}

	/**
	 * Sets the description.
	 *
	 * @param descriptionId A description string resource id.
	 */
	fun setDescription(descriptionId: Int) {
		(binding.w as TextView).setText(descriptionId)
	}

	/**
	 * Sets the icon.
	 *
	 * @param resId A drawable resource id.
	 */
	fun setIcon(resId: Int) {
		(binding.x as ImageView).setImageResource(resId)
	}

	/**
	 * Routes interface text to the description, leaving the title untouched.
	 */
	override fun setText(text: CharSequence?) = setDescription(text)

	/**
	 * Sets the title.
	 *
	 * @param titleId A title string resource id.
	 */
	fun setTitle(titleId: Int) {
		val titleView = binding.y as TextView
		// An id of 0 means no title, so the view is gone and its space collapses instead of
		// showing empty text.
		if (titleId != 0) {
			titleView.setText(titleId)
			titleView.isVisible = true
		} else {
			titleView.isGone = true
		}
	}
}
