package media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a media item was opened from; the media viewer reports its playback under it.
 */
sealed interface MediaSource : Parcelable

/** A course's (quest's) channel. */
@Parcelize
data class ChannelMediaSource(val questId: Long) : MediaSource

/** A catalog's content. */
@Parcelize
data class ContentMediaSource(val catalogId: Long) : MediaSource

/** A live stream. */
@Parcelize
data object StreamMediaSource : MediaSource

/** Anything else: a link, a push. */
@Parcelize
data object OtherMediaSource : MediaSource
