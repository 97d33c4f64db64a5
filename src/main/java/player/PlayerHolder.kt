package player

import android.content.Context
import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The player a media screen shows, with its playing and buffering state as flows: [playerListener]
 * is added to the player and keeps them up to date.
 */
class PlayerHolder(context: Context) {

    var player: Player? = null

    val isPlaying = MutableStateFlow(false)

    val isBuffering = MutableStateFlow(false)

    val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            this@PlayerHolder.isPlaying.value = isPlaying
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            isBuffering.value = playbackState == Player.STATE_BUFFERING
        }
    }
}
