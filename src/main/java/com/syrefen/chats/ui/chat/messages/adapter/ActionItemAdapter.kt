/*
 * Creates and fills list rows for ActionItem values. g inflates a row, requires its background,
 * icon and text1 children and wraps them in an ActionItemHolder. e later writes an item's text,
 * icon and color into the views held by the holder's binding, using the one color for the text,
 * the icon tint and the background tint.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.k1
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.minyushov.adapter.a_2

internal class ActionItemAdapter : a_2<ActionItemHolder, ActionItem>() {

    override fun a(oldItem: ActionItem, newItem: ActionItem) = oldItem == newItem

    override fun b(oldItem: ActionItem, newItem: ActionItem) = true

    override fun g(parent: ViewGroup): ActionItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131558510, parent, false)

        // Each required child is checked before the holder is built. A null result throws the
        // exception from missingView, so a layout without any of the three ids fails when the row
        // is created rather than when it is bound.
        val background: View? = a5_2.a(android.R.id.background, view)
        if (background == null) {
            throw missingView(view, android.R.id.background)
        }
        val icon: View? = a5_2.a(android.R.id.icon, view)
        if (icon == null) {
            throw missingView(view, android.R.id.icon)
        }
        val text: View? = a5_2.a(android.R.id.text1, view)
        if (text == null) {
            throw missingView(view, android.R.id.text1)
        }

        return ActionItemHolder(
            k1(view as ConstraintLayout, background, icon as ImageView, text as TextView, 2)
        )
    }

    override fun e(holder: ActionItemHolder, item: ActionItem) {
        val binding = holder.binding
        val textView = binding.y as TextView
        textView.text = item.text
        textView.setTextColor(item.color)

        val iconView = binding.x as ImageView
        // A null drawable for item.icon throws IllegalArgumentException, after the text and its
        // color have already been set.
        val drawable = J4_2.a(iconView.context, item.icon)
            ?: throw IllegalArgumentException("Unable to find drawable resource")
        iconView.setImageDrawable(drawable)
        iconView.imageTintList = item.color

        (binding.w as View).backgroundTintList = item.color
    }

    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
