package io.sentry

import android.os.IBinder
import android.os.Messenger
import android.view.View
import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Callback
import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import androidx.core.graphics.ColorUtils
import com.syrefen.api.mobile.entities.Event
import com.syrefen.multievent.ui.list.EventItem

/**
 * The shrinker's merged class of two slots (v, w) that several classes share:
 * - a view binding of a layout with one bound view w below its root v (type 14: the banner);
 * - a pair of values (the italic "edited"/"deleted" labels of posts, a button binding and its
 *   analytics);
 * - the Messenger of a bound service's binder (w);
 * - a Picasso [Callback] (type 24) of the view v loading the image of item w; it does nothing on
 *   either outcome;
 * - the row mapper of the list of events ([x]): v is the context that formats the dates.
 */
class Z0_2 : ViewBinding, Callback {

    @JvmField
    val type: Int

    @JvmField
    val v: Any?

    @JvmField
    var w: Any?

    constructor(type: Int, v: Any?, w: Any?) {
        this.type = type
        this.v = v
        this.w = w
    }

    constructor(v: Any?, w: Any?) : this(0, v, w)

    /** A Messenger that sends to the service behind [binder]. */
    constructor(binder: IBinder) : this(0, binder, Messenger(binder))

    override fun getRoot(): View = v as View

    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
    }

    /**
     * The row of [event] in the list of events; null for an event hidden from the list. The title
     * is white over a dark event colour and black over a light one; the detail is the event's
     * dates unless it hides them.
     */
    fun x(event: Event): EventItem? {
        if (event.hidden) return null
        val context = v as Context
        val background = event.color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.DKGRAY
        val titleColor = if (ColorUtils.calculateLuminance(background) < 0.5) Color.WHITE else Color.BLACK
        val start = event.startDate
        val detail = if (event.hideDate || start == null) null else DateUtils.formatDateRange(
            context, start.time, (event.endDate ?: start).time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        )
        return EventItem(
            id = event.id,
            uuid = event.uuid,
            publicId = event.publicId,
            date = start,
            title = event.title,
            titleColor = titleColor,
            showIcon = event.registrationState == Event.RegistrationState.InProgress,
            badgeText = null,
            subtitle = event.place,
            detail = detail,
            coverUrl = event.thumbnailUrl ?: event.iconUrl,
            backgroundColor = background,
            backgroundUrl = event.backgroundUrl,
        )
    }
}
