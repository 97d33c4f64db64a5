/*
 * Shows one schedule event row: after inflation it looks up a favorite button, an icon and a title
 * among its children and wraps them in a binding, and setItem then fills those views from a
 * ScheduleEventItem. The binding is lateinit, so onFinishInflate must have run before setItem or
 * setFavoriteAction, or Kotlin throws on the uninitialized property.
 */
package com.syrefen.ui.schedule.common.view.regular

import model.ScheduleEventItem
import model.ScheduleItem
import app.headers.FavoriteActionView
import app.headers.ScheduleItemView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.ui.schedule.common.view.SessionFavoriteButton
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.firebase.messaging.r_2

class RegularScheduleEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), ScheduleItemView, FavoriteActionView {

    lateinit var binding: r_2

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds the child views, failing on the first one that is missing
        var missingId = 2131363513
        val favoriteButton = a5_2.a(2131363513, this) as SessionFavoriteButton?
        if (favoriteButton != null) {
            missingId = 2131363754
            val iconView = a5_2.a(2131363754, this) as ImageView?
            if (iconView != null) {
                missingId = 2131366422
                val titleView = a5_2.a(2131366422, this) as TextView?
                if (titleView != null) {
                    binding = r_2(this, favoriteButton, iconView, titleView, 5)
                    return
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setItem(item: ScheduleItem) {
        // The cast selects the ScheduleEventItem overload rather than recursing; any other
        // ScheduleItem subtype fails here with a ClassCastException.
        setItem(item as ScheduleEventItem)
    }

    fun setItem(item: ScheduleEventItem) {
        (binding.y as TextView).text = item.name

        (binding.w as SessionFavoriteButton).item = item

        val iconRes = H5.b(-1, item.tagType)

        // A result of -1 hides the icon with GONE so it takes no space; any other value becomes
        // the image resource, and the view is made visible again in case an earlier call had
        // hidden it.
        if (iconRes != -1) {
            (binding.x as ImageView).apply {
                visibility = View.VISIBLE
                setImageResource(iconRes)
            }
        } else {
            (binding.x as ImageView).visibility = View.GONE
        }
    }

    override fun setFavoriteAction(action: Function2<Any?, Any?, Unit>?) {
        (binding.w as SessionFavoriteButton).action = action
    }
}
