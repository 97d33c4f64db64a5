/*
 * Shows a schedule filler row with an optional icon and a title: onFinishInflate binds the two
 * child views, failing with the ID of the first missing one, and setItem fills them from a
 * ScheduleFillerItem. setItem relies on the lateinit binding, so it must follow inflation.
 */
package com.syrefen.ui.schedule.common.view.regular

import model.ScheduleFillerItem
import model.ScheduleItem
import app.headers.ScheduleItemView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.j6_2
import com.google.common.reflect.m_2

class RegularScheduleFillerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), ScheduleItemView {

    lateinit var binding: m_2

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds the child views, failing on the first one that is missing
        var missingId = 2131363754
        val iconView = a5_2.a(2131363754, this) as ImageView?
        if (iconView != null) {
            missingId = 2131366422
            val titleView = a5_2.a(2131366422, this) as TextView?
            if (titleView != null) {
                binding = m_2(this, iconView, titleView, 7)
                return
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setItem(item: ScheduleItem) {
        // Casting picks the ScheduleFillerItem overload; any other ScheduleItem subtype throws
        // ClassCastException.
        setItem(item as ScheduleFillerItem)
    }

    fun setItem(item: ScheduleFillerItem) {
        // takeIf turns -1 into null, so the run branch hides the icon; also returns its non-null
        // receiver, so any other value skips the elvis branch and shows the icon with that
        // resource.
        H5.b(-1, item.tagType)
            .takeIf { it != -1 }
            ?.also {
                (binding.w as ImageView).visibility = View.VISIBLE
                (binding.w as ImageView).setImageResource(it)
            } ?: run { (binding.w as ImageView).visibility = View.GONE }

        (binding.x as TextView).text = j6_2.a(item.name)
    }
}
