/*
 * Inflates R.layout.chat_item into itself and resolves its seven child views once in init, so the
 * set methods can update one chat row without further lookups. Each setter changes only its own
 * child view, except setNotificationsEnabled, which also retints the unread indicator.
 * Construction throws if the layout lacks any required ID.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.R
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import compat.ContextServices

class ChatItemView2(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Assigned once in init, after every required child is found. Its titleView holds the view
     * looked up as name.
     */
    private val binding: Binding

    /** The row's views. */
    private class Binding(
        val dateView: TextView, val photoView: ImageView, val messageView: TextView, val notificationIcon: ImageView,
        val secondaryView: View, val titleView: TextView, val unreadIndicator: View,
    )

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_item, this)

        // Looks up a child of the inflated layout, failing with the resource name of the first missing ID.
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return a5_2.a(id, this) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        val date = requireChild<TextView>(2131363092)
        val photo = requireChild<ImageView>(2131363776)
        val message = requireChild<TextView>(2131364569)
        val notificationIcon = requireChild<ImageView>(2131364735)
        val secondaryView = requireChild<View>(2131364777)
        val name = requireChild<TextView>(2131366404)
        val unreadIndicator = requireChild<View>(2131367428)

        binding = Binding(date, photo, message, notificationIcon, secondaryView, name, unreadIndicator)

        setBackgroundResource(S_2.b(context, R.attr.selectableItemBackgroundBorderless))
    }

    fun setName(name: CharSequence?) {
        (binding.titleView as TextView).text = name
    }

    fun setDate(date: CharSequence) {
        (binding.dateView as TextView).text = date
    }

    fun setMessage(message: CharSequence?) {
        (binding.messageView as TextView).text = message
    }

    /**
     * Uses invisible rather than gone, so the indicator keeps its space and the row's other views
     * don't shift when the read state changes.
     */
    fun setUnread(isUnread: Boolean) {
        (binding.unreadIndicator as View).isInvisible = !isUnread
    }

    fun setPhoto(url: String?) {
        (binding.photoView as ImageView).loadImage(url)
    }

    /**
     * The notification icon shows only when notifications are off. The unread dot takes one of two
     * color resources chosen by the same flag, so a muted chat's indicator is tinted differently.
     * Each call replaces the previous tint list, so repeated calls don't stack.
     */
    fun setNotificationsEnabled(isEnabled: Boolean) {
        (binding.notificationIcon as ImageView).isVisible = !isEnabled
        val unreadIndicator = binding.unreadIndicator as View
        val color = if (isEnabled) {
            ContextServices.getColor(context, 2131099677)
        } else {
            ContextServices.getColor(context, 2131099699)
        }
        ViewCompat.setBackgroundTintList(unreadIndicator, ColorStateList.valueOf(color))
    }

}
