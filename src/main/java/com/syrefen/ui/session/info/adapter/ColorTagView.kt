/*
 * A list row view that inflates a tag layout into itself, checks at construction that the favorite
 * button, icon and name views exist, and lets an adapter set the icon tint and the name text. The
 * views are found in init, so a missing one throws a NullPointerException with its resource name
 * before any setter can run.
 */
package com.syrefen.ui.session.info.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_barcode.S_2

internal class ColorTagView(context: Context) : ConstraintLayout(context, null, 0) {

    private val iconView: ImageView
    private val nameView: TextView

    fun setColor(@ColorInt color: Int) {
        // Uses one tint for every state, so pressed or disabled states do not change it; e.g.
        // 0xFFFF0000 makes the whole icon red.
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color))
    }

    fun setName(name: String) {
        nameView.text = name
    }

    init {
        View.inflate(context, R.layout.width_item_color_tag, this)

        findViewById<ImageButton>(R.id.favorite)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.favorite))
        iconView = findViewById<ImageView>(R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        nameView = findViewById<TextView>(R.id.name)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.name))

        setBackgroundResource(S_2.b(context, R.attr.selectableItemBackground))
    }
}
