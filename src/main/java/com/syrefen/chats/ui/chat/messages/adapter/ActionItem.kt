package com.syrefen.chats.ui.chat.messages.adapter

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k1

/** A row of the chat thread's list that offers an action: [text] beside [icon], both in [color]. */
internal data class ActionItem(val text: CharSequence, val color: ColorStateList, @DrawableRes val icon: Int)

/** ActionItemAdapter's row: [binding] holds the root (v), background (w), icon (x) and text (y). */
internal class ActionItemHolder(val binding: k1) : RecyclerView.ViewHolder(binding.v as View)
