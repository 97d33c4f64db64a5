/*
 * Shows one attendee row: a formatted name, a company and position subtitle, a photo, an
 * authorization indicator and a favorite checkbox. The binding inflates into this layout when the
 * view is built. Callers fill it through bind and the setters. setFavorite can change the checkbox
 * without notifying the listener, but it only restores a listener that
 * setOnFavoriteChangedListener has stored first.
 */
package com.syrefen.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.AttendeeViewBinding
import com.syrefen.R
import com.syrefen.meetings.MeetingStatus
import com.syrefen.view.expandParentTouchArea

class AttendeeView (context: Context) : ConstraintLayout(context, null, 0) {
    val binding = AttendeeViewBinding.inflate(LayoutInflater.from(context), this).apply {
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills its parent's
        // width and grows to its content.
        root.layoutParams = LayoutParams(-1, -2)
        // Converts 12dp to pixels before passing it with the checkbox to expandParentTouchArea; at
        // density 3.0 this is 36 pixels.
        expandParentTouchArea((12 * context.resources.displayMetrics.density).toInt(), favoriteCheckbox)
    }

    var favoriteChangeListener: OnCheckedChangeListener? = null

    /**
     * The name in the event's order, and company and position under it.
     */
    fun bind(
        firstName: String?,
        lastName: String?,
        nameOrder: AttendeeNameOrder,
        company: String?,
        position: String?,
        meetingStatus: MeetingStatus?
    ) {
        // Blank parts are dropped before joining, so no stray space is left: LastName order with
        // "Ana" and "Lee" gives "Lee Ana", and a null first name gives just "Lee".
        val names = if (nameOrder == AttendeeNameOrder.LastName) listOf(lastName, firstName) else listOf(firstName, lastName)
        binding.nameView.text = names.filterNot { it.isNullOrBlank() }.joinToString(" ")
        // With a blank company and position "CTO" the subtitle is "CTO"; when both are blank it is
        // an empty string.
        binding.subtitleView.text = listOf(company, position).filterNot { it.isNullOrBlank() }.joinToString(", ")
    }

    fun setAuthorized(value: Boolean) {
        binding.authIndicatorView.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setPhoto(s: String?) {
        // A null or empty photo shows icon_user at once.
        binding.photoView.loadImage(
            s1 = s,
            i = R.drawable.icon_user
        )
    }

    fun setFavoriteVisible(isVisible: Boolean) {
        binding.favoriteCheckbox.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setFavorite(isFavorite: Boolean) {
        // The listener is detached while the state is set from code, so a programmatic change is
        // not reported as a user toggle.
        binding.favoriteCheckbox.setOnCheckedChangeListener(null)
        binding.favoriteCheckbox.isChecked = isFavorite
        // Restores favoriteChangeListener, which stays null until setOnFavoriteChangedListener has
        // run.
        binding.favoriteCheckbox.setOnCheckedChangeListener(favoriteChangeListener)
    }

    fun setOnFavoriteChangedListener(onFavoriteChangeListener: OnCheckedChangeListener) {
        // Stored so that setFavorite can put the same listener back after its silent update.
        this.favoriteChangeListener = onFavoriteChangeListener
        binding.favoriteCheckbox.setOnCheckedChangeListener(onFavoriteChangeListener)
    }
}
