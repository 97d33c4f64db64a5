/*
 * Inflates a meeting row layout into this ConstraintLayout, gathers its five child views into a
 * MergedBinding, and exposes setters that show one meeting's image, attendee info, status icon and
 * two indicators. The binding is filled once in init, and each setter reads one fixed slot back by
 * position and casts it to its view type, so the slot order in the constructor call must match the
 * setters. Inflation fails at once with a NullPointerException naming the missing view id.
 */
package com.syrefen.meetings.ui.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.MergedBinding
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2

/**
 * Lint is silenced because the view has only a Context constructor, so it is created in code and
 * not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class MeetingItemView(context: Context) : ConstraintLayout(context, null, 0) {
  val binding: MergedBinding

  init {
    LayoutInflater.from(getContext()).inflate(2131558691, this)
    // Look up the inflated child views; fail with the id of the first missing one
    var missingId = 2131362066
    binding = run {
      val authIndicatorView = a5_2.a<View>(2131362066, this) ?: return@run null
      missingId = 2131362067
      val imageView = a5_2.a(2131362067, this) as ImageView? ?: return@run null
      missingId = 2131362070
      val infoView = a5_2.a(2131362070, this) as MeetingAttendeeInfoView? ?: return@run null
      missingId = 2131366160
      val statusIconView = a5_2.a(2131366160, this) as ImageView? ?: return@run null
      missingId = 2131367432
      val unseenIndicatorView = a5_2.a<View>(2131367432, this) ?: return@run null
      // Slots in order: auth indicator, image, info, status icon and unseen indicator, as the
      // setters below expect.
      MergedBinding(this, authIndicatorView, imageView, infoView, statusIconView, unseenIndicatorView, 7)
    } ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    layoutParams = ConstraintLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    setBackgroundResource(S_2.b(context, 2130969792))
  }

  fun setImage(image: String?) {
    (binding.second as ImageView).loadImage(image, 2131231443)
  }

  fun setInfo(info: AttendeeInfo) {
    (binding.third as MeetingAttendeeInfoView).setInfo(info)
  }

  fun setStatusIcon(icon: Drawable?) {
    (binding.fourth as ImageView).setImageDrawable(icon)
  }

  fun setAuthorized(authorized: Boolean) {
    (binding.first as View).visibility = if (authorized) View.VISIBLE else View.GONE
  }

  fun setUnseen(unseen: Boolean) {
    (binding.fifth as View).visibility = if (unseen) View.VISIBLE else View.GONE
  }
}
