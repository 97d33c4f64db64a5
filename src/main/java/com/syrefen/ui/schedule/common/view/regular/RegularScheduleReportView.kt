/*
 * Shows a report entry of the schedule: onFinishInflate binds five child views into a
 * MapPagesBinding, and setItem fills title, description, speakers, favorite button and subtitle
 * from a ScheduleReportItem. setFavoriteAction routes a callback to the same favorite button. Both
 * depend on the lateinit binding, so they may only be called after inflation has finished.
 */
package com.syrefen.ui.schedule.common.view.regular

import model.ScheduleItem
import model.ScheduleReportItem
import app.headers.FavoriteActionView
import app.headers.ScheduleItemView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syrefen.ui.schedule.common.view.SessionFavoriteButton
import com.syrefen.ui.schedule.common.view.SessionReportSpeakersView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import bindings.MapPagesBinding

class RegularScheduleReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), ScheduleItemView, FavoriteActionView {

    lateinit var binding: MapPagesBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds the child views, failing on the first one that is missing
        var missingId = 2131363513
        val favoriteButton = a5_2.a(2131363513, this) as SessionFavoriteButton?
        if (favoriteButton != null) {
            missingId = 2131364447
            val subtitleView = a5_2.a(2131364447, this) as TextView?
            if (subtitleView != null) {
                missingId = 2131366110
                val speakersView = a5_2.a(2131366110, this) as SessionReportSpeakersView?
                if (speakersView != null) {
                    missingId = 2131366294
                    val descriptionView = a5_2.a(2131366294, this) as TextView?
                    if (descriptionView != null) {
                        missingId = 2131366422
                        val titleView = a5_2.a(2131366422, this) as TextView?
                        if (titleView != null) {
                            binding = MapPagesBinding(
                                this,
                                favoriteButton,
                                subtitleView,
                                speakersView,
                                descriptionView,
                                titleView,
                                4
                            )
                            return
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setItem(item: ScheduleItem) {
        // The cast selects the ScheduleReportItem overload; any other subtype throws
        // ClassCastException.
        setItem(item as ScheduleReportItem)
    }

    fun setItem(item: ScheduleReportItem) {
        (binding.titleView as TextView).text = item.name

        (binding.descriptionView as TextView).run {
            // An empty challenge hides the description with GONE, a non-empty one shows it; the
            // text is set in both cases, so a hidden view holds the empty string.
            visibility = item.challenge.takeIf { it.isNotEmpty() }?.let { View.VISIBLE } ?: View.GONE
            text = item.challenge
        }

        (binding.speakersView as SessionReportSpeakersView).setSpeakers(item.speakers)

        (binding.favoriteButton as SessionFavoriteButton).item = item

        (binding.subtitleView as TextView).run {
            // Same rule as the description: organization "" gives GONE, while any non-empty
            // organization shows the subtitle with that text.
            visibility = if (item.organization.isNotEmpty()) View.VISIBLE else View.GONE
            text = item.organization
        }
    }

    override fun setFavoriteAction(action: Function2<Any?, Any?, Unit>?) {
        (binding.favoriteButton as SessionFavoriteButton).action = action
    }
}
