package media

import android.os.Parcelable
import com.syrefen.media.MediaType
import kotlinx.parcelize.Parcelize

/**
 * A video or audio to be played by the media viewer. [url] is what the player loads; positions
 * are remembered per url. [mediaId] and [streamId] name the content or stream it came from, [source] where it was opened.
 */
@Parcelize
data class MediaItem(
    val url: String,
    val type: MediaType = MediaType.Video,
    val title: String? = null,
    val cover: String? = null,
    val mediaId: Long? = null,
    val streamId: Long? = null,
    val isLive: Boolean = false,
    val audioMode: Boolean = false,
    val source: MediaSource = OtherMediaSource,
) : Parcelable
