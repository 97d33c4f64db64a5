/*
 * Forwards a photo click's title and photo to the details view's presenter.
 */
package com.syrefen.attendees.ui.details

internal class LargePhotoOpener(private val detailsView: AttendeeDetailsView) : (String, String) -> Unit {
    override fun invoke(title: String, photo: String) {
        this.detailsView.presenter.onPhotoClicked(title, photo)
    }
}
