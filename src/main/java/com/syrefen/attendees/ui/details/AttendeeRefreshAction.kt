/*
 * Runs one of two actions chosen by kind: 0 asks the details view's presenter to reload the
 * attendee, and any other value shows the header's tab strip and photo.
 */
package com.syrefen.attendees.ui.details

import android.view.ViewGroup
import com.syrefen.view.fadeIn

internal class AttendeeRefreshAction(
    private val view: ViewGroup,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val presenter = (view as AttendeeDetailsView).presenter as AttendeeDetailsPresenter
                presenter.updateAttendee()
            }
            else -> {
                val binding = (view as AttendeeDetailsHeaderView).binding
                val tabLayout = binding.tabLayout
                val userAvatarView = binding.photo
                val tabCount = tabLayout.tabCount
                // With two or more tabs, both views go through fadeIn; with zero or one, they are
                // made fully opaque at once.
                if (tabCount > 1) {
                    tabLayout.fadeIn()
                    userAvatarView.fadeIn()
                } else {
                    tabLayout.alpha = 1.0f
                    userAvatarView.alpha = 1.0f
                }
            }
        }
    }
}
