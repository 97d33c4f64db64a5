/*
 * Builds one media3 PlayerNotificationManager with a fixed notification id and channel. Each
 * option is a property that stores the value and passes it straight to the manager, so callers can
 * read back what they set. setPlayer attaches or detaches the player the notification follows, and
 * invalidate asks the manager to rebuild the notification.
 */
package notification

import android.content.Context
import android.media.session.MediaSession
import androidx.media3.common.Player
import androidx.media3.ui.PlayerNotificationManager
import com.syrefen.mediaviewer.R

/**
 * The background player's notification: media3's [PlayerNotificationManager], with the options it
 * was given kept readable (the library's own manager only takes them).
 */
class MediaNotificationManager(
    context: Context,
    adapter: PlayerNotificationManager.MediaDescriptionAdapter,
    listener: PlayerNotificationManager.NotificationListener,
) {
    /**
     * The adapter, listener, id and channel are fixed at build time; only the options below can
     * change later.
     */
    private val manager = PlayerNotificationManager.Builder(context, NOTIFICATION_ID, CHANNEL_ID)
        .setChannelNameResourceId(R.string.mediaviewer_audio)
        .setMediaDescriptionAdapter(adapter)
        .setNotificationListener(listener)
        .build()

    /**
     * Initial values are not sent to the manager; it keeps its own defaults until a setter runs,
     * and each assignment overwrites the manager's value.
     */
    var color: Int = 0
        set(value) { field = value; manager.setColor(value) }

    /**
     * Only a non-null token reaches the manager; assigning null changes just the stored value.
     */
    var mediaSessionToken: MediaSession.Token? = null
        set(value) { field = value; value?.let(manager::setMediaSessionToken) }

    var smallIconResourceId: Int = 0
        set(value) { field = value; manager.setSmallIcon(value) }

    var useNextAction: Boolean = true
        set(value) { field = value; manager.setUseNextAction(value) }

    var usePreviousAction: Boolean = true
        set(value) { field = value; manager.setUsePreviousAction(value) }

    var useFastForwardAction: Boolean = true
        set(value) { field = value; manager.setUseFastForwardAction(value) }

    var useRewindAction: Boolean = true
        set(value) { field = value; manager.setUseRewindAction(value) }

    fun invalidate() = manager.invalidate()

    /**
     * Passing null detaches the current player from the notification.
     */
    fun setPlayer(player: Player?) = manager.setPlayer(player)

    private companion object {
        // One fixed id, so each update replaces the same notification instead of posting another.
        const val NOTIFICATION_ID = 0x4d45
        const val CHANNEL_ID = "media_playback"
    }
}
