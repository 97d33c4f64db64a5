/*
 * Holds the views of one attendee row, so a row's fields are not looked up again on every bind.
 */
package com.syrefen.auth.attendees

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of an attendee row (layout view_auth_attendees_item). */
internal class AttendeeItemBinding(
    private val root: View,
    val avatarView: ImageView,
    val contactView: TextView,
    val lastNameView: TextView,
    val nameView: TextView,
) : ViewBinding {
    /**
     * Returns the root that was given at construction.
     */
    override fun getRoot(): View = root
}
