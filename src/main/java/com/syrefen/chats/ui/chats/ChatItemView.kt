/*
 * A chat-list row that inflates its layout during construction, resolves eight required children
 * into ScreenBinding, and exposes setters that GroupChatsAdapter calls to fill a row. Each setter
 * writes only to its own child views and keeps no other state. Because of this, setters may be
 * called in any order and may be repeated one at a time for partial updates. The init block sets
 * the background resource once, after the binding exists.
 */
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

    /** The row's views (the ChatItemView kind of the shrunk ScreenBinding). */
    private class ScreenBinding(
        val root: ChatItemView,
        val counterView: TextView,
        val iconView: ImageView,
        val subtitleView: TextView,
        val actionView: TextView,
        val notificationIcon: ImageView,
        val titleView: TextView,
        val detailView: TextView,
        val unreadIndicator: View,
    )

    /**
     * Follows the same chain as the invitation view, but with eight lookups. missingId is set
     * before each lookup, so the exception names the first child that is missing. ScreenBinding is
     * built only when all eight lookups succeed.
     */
    private val binding: ScreenBinding = run {
        LayoutInflater.from(this.context).inflate(2131558628, this)
        // Id of the first child view that could not be found
        var missingId = 2131363092
        val counterView = a5_2.a(2131363092, this) as TextView?
        if (counterView != null) {
            missingId = 2131363776
            val iconView = a5_2.a(2131363776, this) as ImageView?
            if (iconView != null) {
                missingId = 2131364234
                val subtitleView = a5_2.a(2131364234, this) as TextView?
                if (subtitleView != null) {
                    missingId = 2131364235
                    val actionView = a5_2.a(2131364235, this) as TextView?
                    if (actionView != null) {
                        missingId = 2131364735
                        val notificationIcon = a5_2.a(2131364735, this) as ImageView?
                        if (notificationIcon != null) {
                            missingId = 2131366404
                            val titleView = a5_2.a(2131366404, this) as TextView?
                            if (titleView != null) {
                                missingId = 2131366407
                                val detailView = a5_2.a(2131366407, this) as TextView?
                                if (detailView != null) {
                                    missingId = 2131367428
                                    // The unread indicator is only used through View methods, so
                                    // it is kept untyped and needs no cast.
                                    val unreadIndicator: View? = a5_2.a(2131367428, this)
                                    if (unreadIndicator != null) {
                                        return@run ScreenBinding(
                                            this, counterView, iconView, subtitleView, actionView,
                                            notificationIcon, titleView, detailView, unreadIndicator
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * This block runs after binding is initialised, because Kotlin runs property initialisers and
     * init blocks in declaration order.
     */
    init {
        setBackgroundResource(S_2.b(context, 2130969792))
    }

    /**
     * A solid ColorDrawable of the given color is passed as the drawable argument, with null as
     * the first argument.
     */
    fun setIconColor(color: Int) {
        (binding.iconView as ImageView).loadImage(null, drawable = ColorDrawable(color))
    }

    /**
     * The same title is written to both titleView and detailView, so the two always show identical
     * text.
     */
    fun setTitle(title: CharSequence?) {
        (binding.titleView as TextView).text = title
        (binding.detailView as TextView).text = title
    }

    fun setMessage(message: CharSequence?) {
        (binding.subtitleView as TextView).text = message
    }

    /**
     * The author text goes into actionView.
     */
    fun setMessageAuthor(messageAuthor: CharSequence?) {
        (binding.actionView as TextView).text = messageAuthor
    }

    /**
     * The date text goes into counterView.
     */
    fun setDate(date: CharSequence) {
        (binding.counterView as TextView).text = date
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space in the layout, so the row's other
     * children do not shift when the unread state changes.
     */
    fun setUnread(unread: Boolean) {
        (binding.unreadIndicator as View).visibility = if (unread) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The notification icon is shown when notifications are disabled. For example, enabled=false
     * makes the icon visible and tints the indicator with the second color.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        (binding.notificationIcon as ImageView).isVisible = !enabled

        // The tint is applied even while the indicator is invisible, so it already has the right
        // color when setUnread later shows it.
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
