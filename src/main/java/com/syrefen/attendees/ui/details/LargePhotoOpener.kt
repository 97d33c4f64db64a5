package com.syrefen.attendees.ui.details

import com.syrefen.showImage

internal class LargePhotoOpener(private val detailsView: AttendeeDetailsView) : Function2<String, String, Unit> {
    /**
     * screenName is fixed, so every photo opened here is reported under the same screen.
     */
    override fun invoke(title: String, photo: String) {
        val presenter = (this.detailsView.getPresenter() as AttendeeDetailsPresenter)
        val imagesProvider = presenter.imagesProvider
        showImage(
            imagesProvider.imageViewerCallback,
            imagesProvider.host,
            photo,
            title = title,
            screenName = "Attendee: Large photo"
        )
    }
}
