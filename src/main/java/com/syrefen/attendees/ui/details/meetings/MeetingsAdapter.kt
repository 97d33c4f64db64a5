/*
 * Binds meeting entries to list rows. g inflates a row, checks that each required child view is
 * present and wraps them in a binding held by the view holder. e fills that binding from a
 * LocationItem and hides the subject and date rows when their values are missing. a compares whole
 * items and b compares only ids. The date and time formatters are built once in init and shared by
 * every row.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.attendees.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.text.TimeFormat
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2
import layoutbinding.ItemMeetingDetailsBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class MeetingsAdapter(
  view: RecyclerView,
  onClick: MeetingClickListener
): a_2<BindingViewHolder, LocationItem>(
  ItemViewClickHandler(view, onClick)
) {

  private val dateFormat: SimpleDateFormat
  private val timeFormat: TimeFormat

  /**
   * Both formatters use GMT, so a stored date shows the same day and time whatever the device's
   * time zone is.
   */
  init {
    val utc = TimeZone.getTimeZone("GMT")

    dateFormat = SimpleDateFormat(view.context.getString(R.string.as_app_format_date), Locale.getDefault()).also {
      it.timeZone = utc
    }

    timeFormat = TimeFormat(view.context, R.string.as_app_format_time).also {
      it.timeZone = utc
    }
  }

  override fun a(oldItem: LocationItem, newItem: LocationItem): Boolean {
    return oldItem == newItem
  }

  /**
   * An item with the same id but changed fields passes b and fails a.
   */
  override fun b(oldItem: LocationItem, newItem: LocationItem): Boolean {
    return oldItem.id == newItem.id
  }

  override fun e(holder: BindingViewHolder, item: LocationItem) {
    val binding = holder.binding as ItemMeetingDetailsBinding

    with(binding) {
      subjectView.text = item.subject

      // A null or empty subject hides both the icon and the text, so the text set just above never
      // shows.
      val showSubject = !item.subject.isNullOrEmpty()

      subjectIconView.visibility = if (showSubject) View.VISIBLE else View.GONE
      subjectView.visibility = if (showSubject) View.VISIBLE else View.GONE

      // The date row shows only for a non-null date. The formatted date and the formatted time
      // become the two format arguments of the string resource.
      item.date?.let {
        dateIconView.visibility = View.VISIBLE
        dateView.visibility = View.VISIBLE
        dateView.text = dateView.context.getString(R.string.as_array_format_dates_comma_space, dateFormat.format(it), timeFormat.format(it))
      } ?: run {
        dateIconView.visibility = View.GONE
        dateView.visibility = View.GONE
      }

      // Location text is set on every bind and has no visibility handling, unlike subject and
      // date.
      locationView.text = item.location
    }
  }

  override fun g(parent: ViewGroup): BindingViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(2131558459, parent, false)

    // Every required child view has to be present; the first missing one is reported
    var missingId = 2131363095
    val dateIconView = a5_2.a(2131363095, view) as ImageView?
    if (dateIconView != null) {
      // missingId is moved forward before each lookup, so it always holds the id of the view now
      // being checked.
      missingId = 2131363099
      val dateView = a5_2.a(2131363099, view) as TextView?
      if (dateView != null) {
        missingId = 2131364442
        // The divider and the text view checked further down are only tested for presence; the
        // binding keeps neither.
        val locationIconView = a5_2.a(2131364442, view) as ImageView?
        if (locationIconView != null) {
          missingId = 2131364447
          val location = a5_2.a(2131364447, view) as TextView?
          if (location != null) {
            missingId = 2131364541
            val divider = a5_2.a<View>(2131364541, view)
            if (divider != null) {
              missingId = 2131366160
              if (a5_2.a(2131366160, view) as TextView? != null) {
                missingId = 2131366218
                val subjectIconView = a5_2.a(2131366218, view) as ImageView?
                if (subjectIconView != null) {
                  missingId = 2131366219
                  val subjectView = a5_2.a(2131366219, view) as TextView?
                  if (subjectView != null) {
                    // The binding gets the root cast to ConstraintLayout and the six views it
                    // exposes, in this order.
                    val binding = ItemMeetingDetailsBinding(
                      view as ConstraintLayout,
                      subjectIconView,
                      subjectView,
                      dateIconView,
                      dateView,
                      locationIconView,
                      location
                    )
                    return BindingViewHolder(binding)
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; the message uses the resource name of that view's
    // id.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }
}
