/*
 * Reacts to player event batches according to kind. Kind 0 recomputes two boolean flows on a
 * PlayerUiState, and any other kind posts message 1 to a PlaybackUpdater's handler.
 */
package app.syrefen.callbacks

import playback.PlaybackControl
import playback.PlaybackEvents
import playback.PlaybackListener
import playerui.PlayerUiState
import queue.QueueSource
import updater.PlaybackUpdater

class PlayerListener(val owner: Any?, val kind: Int) : PlaybackListener {

    override fun onEvents(player: PlaybackControl, events: PlaybackEvents) {
        when (kind) {
            0 -> {
                val changed = events.flags.containsAny(20, 3, 28, 14, 12, 26, 2, 19)
                val state = owner as PlayerUiState
                if (changed) {
                    // listFlow is true if info has more than one item or has extra items, or if
                    // the timeline is not empty.
                    val info = com.google.android.gms.internal.mlkit_vision_common.t_2.b(player, state.source as QueueSource)
                    (state.listFlow as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = (info.items.size > 1 || !info.extraItems.isEmpty() || !player.isEmptyTimeline()
                    )
                }
                if (events.flags.containsAny(8, 9, 11, 0, 16, 17, 13)) {
                    val hasNext = player.isCommandAvailable(5)
                    // When command 17 is unavailable, isEmpty is false and command 5 alone decides
                    // commandFlow.
                    val isEmpty = player.isCommandAvailable(17) && player.isEmptyTimeline()
                    (state.commandFlow as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = hasNext && !isEmpty
                }
            }
            else -> {
                if (events.flags.containsAny(4, 5, 7, 0, 12, 11, 8, 9, 14)) {
                    val handler = (owner as PlaybackUpdater).handler
                    // At most one message 1 stays pending, so a burst of events queues a single
                    // message.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessage(1)
                    }
                }
            }
        }
    }
}
