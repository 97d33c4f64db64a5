package media

import android.content.Context
import com.syrefen.media.MediaState
import kotlinx.coroutines.flow.Flow

/**
 * The app's one media playback: which item it holds and in what state, opening an item in the
 * media viewer and closing the current one.
 */
interface MediaService {

    /** The playback state of the current item. */
    val mediaState: Flow<MediaState?>

    /** Whether [media] is the item now held. */
    fun matchesMediaId(media: MediaItem): Boolean

    suspend fun openMedia(context: Context, media: MediaItem)

    suspend fun closeCurrentMedia(context: Context)
}
