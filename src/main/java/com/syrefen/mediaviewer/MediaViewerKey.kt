/*
 * Defines a navigation screen key that opens a media viewer for one MediaItem, either fullscreen
 * or embedded. createView builds the view, gets the loader, event provider, position repository
 * and analytics from Koin, and passes them into a model, which goes into a presenter set on the
 * view. Two keys are equal when their media items are equal, and the key is written to and read
 * from a Parcel as the media item followed by the embedded flag.
 */
package com.syrefen.mediaviewer

import analytics.AnalyticsDispatcher
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.app.CurrentEventProvider
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ViewKey
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import flow.o_2
import media.MediaItem
import media.MediaKey
import media.MediaService as MediaLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@FlowTagM
class MediaViewerKey(
    val media: MediaItem,
    val embedded: Boolean
) : FlowScreen, MediaKey, KoinComponent, Parcelable {

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    /**
     * This is only the inverse of embedded, so it always agrees with the constructor flag.
     */
    val fullscreen: Boolean
        get() = !embedded

    override fun isModal(): Boolean = true

    override fun isStateful(): Boolean = false

    override fun createView(context: Context): View {
        // The cast throws ClassCastException when the context is not an o_2, so callers must pass
        // the flow's own context.
        val flowContext = context as o_2
        val view = MediaViewerView(flowContext)
        // When embedded, the view's player is released and the toolbar is removed from layout.
        // Fullscreen keeps both.
        if (embedded) {
            view.playerView.player?.release()
            view.toolbar.visibility = View.GONE
        }
        // Dependencies are looked up each time createView runs, so the Koin graph must already be
        // started.
        val mediaLoader: MediaLoader = get()
        val appMarker: CurrentEventProvider = get()
        val positionsRepository: MediaPositionsRoomRepository = get()
        val analytics: AnalyticsDispatcher = get()
        val model = MediaViewerModel(flowContext, media, mediaLoader, appMarker, positionsRepository, analytics)
        view.presenter = MediaViewerPresenter(flowContext, model)
        return view
    }

    /**
     * Only media is compared, so keys for the same item are equal whether embedded or not.
     * hashCode likewise uses media alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaViewerKey) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append("MediaViewer[")
            append("url=")
            append(media.url)
            if (media.mediaId != null) {
                append("mediaId=")
                append(media.mediaId)
            }
            if (media.streamId != null) {
                append("streamId=")
                append(media.streamId)
            }
            append("]")
        }
    }

    override fun describeContents(): Int = 0
    /**
     * The media item is written first, then embedded as 1 or 0. createFromParcel must read them in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(media, flags)
        dest.writeInt(if (embedded) 1 else 0)
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<MediaViewerKey> = object :
        Parcelable.Creator<MediaViewerKey> {
        override fun createFromParcel(parcel: Parcel): MediaViewerKey {
            // The !! throws if media was written as null. Any non-zero int is read back as
            // embedded true, for example 1 gives true and 0 gives false.
            return MediaViewerKey(
                parcel.readParcelable<MediaItem>(MediaViewerKey::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MediaViewerKey?> {
            return arrayOfNulls(size)
        }
    }

    }
}
