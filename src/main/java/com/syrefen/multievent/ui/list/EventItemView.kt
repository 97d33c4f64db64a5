/*
 * A list row that shows one EventItem. setEvent first looks up each required child view, then sets
 * the title, icon, badge, subtitle and detail, and then loads the cover and background images
 * through Picasso. Each optional text is hidden and cleared when its value is null or empty, so a
 * reused row never keeps the previous event's text. Both image loads cancel any pending Picasso
 * request on their view first, so a late result for an earlier event cannot land on a recycled
 * row.
 */
package com.syrefen.multievent.ui.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.syrefen.widget.TextView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.squareup.picasso.Picasso

class EventItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * One white drawable serves as the cover's placeholder, its error image and its fallback when
     * there is no cover URL.
     */
    private val placeholderDrawable = ColorDrawable(Color.WHITE)
    /**
     * This drawable is reused on every call, and its color is set again each time, so it always
     * matches the current event's background color.
     */
    private val backgroundDrawable = ColorDrawable()

    fun setEvent(event: EventItem) {
        // Child views are looked up on every call; the first missing one is reported by its resource name
        var id = 2131362113
        run {
            val backgroundView = a5_2.a(id, this) as ImageView? ?: return@run
            id = 2131362748
            val iconView = a5_2.a(id, this) as ImageView? ?: return@run
            id = 2131363435
            val coverView = a5_2.a(id, this) as ImageView? ?: return@run
            id = 2131365545
            val subtitleIconView = a5_2.a(id, this) as ImageView? ?: return@run
            id = 2131365547
            val subtitleView = a5_2.a(id, this) as TextView? ?: return@run
            id = 2131366160
            val detailView = a5_2.a(id, this) as android.widget.TextView? ?: return@run
            id = 2131366377
            val badgeView = a5_2.a(id, this) as ImageView? ?: return@run
            id = 2131366381
            val badgeTextView = a5_2.a(id, this) as TextView? ?: return@run
            id = 2131366415
            // The Space view only has to exist; nothing is set on it.
            if (a5_2.a(id, this) as Space? == null) return@run
            id = 2131366422
            val titleView = a5_2.a(id, this) as android.widget.TextView? ?: return@run

            titleView.text = event.title
            titleView.setTextColor(event.titleColor)
            iconView.isVisible = event.showIcon
            // The icon is tinted with the title color even when it is hidden, so it already
            // matches the title when it is shown.
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(event.titleColor))

            // The badge icon and the badge text are shown or hidden together, and the text is
            // cleared when hidden.
            if (event.badgeText.isNullOrEmpty()) {
                badgeView.isGone = true
                badgeTextView.isGone = true
                badgeTextView.text = null
            } else {
                badgeView.isVisible = true
                badgeTextView.isVisible = true
                badgeTextView.text = event.badgeText
            }

            // The subtitle icon and text follow the same rule as the badge.
            if (event.subtitle.isNullOrEmpty()) {
                subtitleIconView.isGone = true
                subtitleView.isGone = true
                subtitleView.text = null
            } else {
                subtitleIconView.isVisible = true
                subtitleView.isVisible = true
                subtitleView.text = event.subtitle
            }

            // The detail text always takes the title color, whether or not it is shown.
            detailView.setTextColor(event.titleColor)
            if (!event.detail.isNullOrEmpty()) {
                detailView.isVisible = true
                detailView.text = event.detail
            } else {
                detailView.isGone = true
                detailView.text = null
            }

            with(Picasso.get()) {
                // Cancelling first drops any load still pending for an event this row showed
                // before.
                cancelRequest(coverView)
                if (event.coverUrl.isNullOrEmpty()) {
                    coverView.setImageDrawable(placeholderDrawable)
                } else {
                    // fit() waits until the cover view has been measured and then resizes the
                    // image to its bounds.
                    load(event.coverUrl)
                        .fit()
                        .noFade()
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable)
                        .into(coverView)
                }
            }

            with(Picasso.get()) {
                cancelRequest(backgroundView)
                // Clearing the old image before choosing the new one means a recycled row does not
                // briefly show the previous event's background.
                backgroundView.setImageDrawable(null)
                backgroundView.requestLayout()
                // The color is set before either branch, because the same drawable serves as the
                // fallback, the placeholder and the error image.
                backgroundDrawable.color = event.backgroundColor
                if (event.backgroundUrl.isNullOrEmpty()) {
                    backgroundView.setImageDrawable(backgroundDrawable)
                } else {
                    // The image is cropped to fill the view, anchored at the top and centered
                    // horizontally, with no fade.
                    load(event.backgroundUrl)
                        .centerCrop(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                        .noFade()
                        .placeholder(backgroundDrawable)
                        .error(backgroundDrawable)
                        .into(backgroundView)
                }
            }
            // Normal exit; control reaches the throw below only when a lookup left the run block
            // early.
            return
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
