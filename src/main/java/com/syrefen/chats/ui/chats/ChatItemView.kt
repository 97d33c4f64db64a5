package com.syrefen.chats.ui.chats

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import compat.ContextServices

internal class ChatItemView(context: Context) : ConstraintLayout(context, null, 0) {

    /** The row's views, looked up once from the inflated layout. */
    private class Binding(root: View) {
        val counterView: TextView = root.findViewById<TextView>(2131363092)!!
        val iconView: ImageView = root.findViewById<ImageView>(2131363776)!!
        val subtitleView: TextView = root.findViewById<TextView>(2131364234)!!
        val actionView: TextView = root.findViewById<TextView>(2131364235)!!
        val notificationIcon: ImageView = root.findViewById<ImageView>(2131364735)!!
        val titleView: TextView = root.findViewById<TextView>(2131366404)!!
        val detailView: TextView = root.findViewById<TextView>(2131366407)!!
        val unreadIndicator: View = root.findViewById<View>(2131367428)!!
    }

    private val binding: Binding = run {
        LayoutInflater.from(this.context).inflate(2131558628, this)
        Binding(this)
    }

    init {
        setBackgroundResource(S_2.b(context, 2130969792))
    }

    /**
     * No image source is passed. The colour goes in only as the placeholder drawable.
     */
    fun setIconColor(color: Int) {
        (binding.iconView as ImageView).loadImage(null, drawable = ColorDrawable(color))
    }

    /**
     * The same title is written into two text views, so both always agree.
     */
    fun setTitle(title: CharSequence?) {
        (binding.titleView as TextView).text = title
        (binding.detailView as TextView).text = title
    }

    fun setMessage(message: CharSequence?) {
        (binding.subtitleView as TextView).text = message
    }

    fun setMessageAuthor(messageAuthor: CharSequence?) {
        (binding.actionView as TextView).text = messageAuthor
    }

    fun setDate(date: CharSequence) {
        (binding.counterView as TextView).text = date
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space in the layout, so neighbouring views
     * don't shift when the unread state flips.
     */
    fun setUnread(unread: Boolean) {
        (binding.unreadIndicator as View).visibility = if (unread) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The icon is shown when notifications are disabled. The unread indicator's tint is also
     * swapped between two colours on the same flag, so both must be updated together.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        (binding.notificationIcon as ImageView).isVisible = !enabled

        ViewCompat.setBackgroundTintList(
            binding.unreadIndicator as View,
            ColorStateList.valueOf(
                if (enabled) {
                    ContextServices.getColor(context, 2131099677)
                } else {
                    ContextServices.getColor(context, 2131099699)
                }
            )
        )
    }
}
