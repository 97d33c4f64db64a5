/*
 * A FrameLayout that inflates chats_view_placeholder_item into itself and keeps its text1 child.
 * Construction throws NullPointerException if that child is missing.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.syrefen.chats.R

internal class PlaceholderItemView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    val textView: TextView

    init {
        inflate(context, R.layout.chats_view_placeholder_item, this)

        textView = findViewById<TextView>(android.R.id.text1)!!
    }
}
