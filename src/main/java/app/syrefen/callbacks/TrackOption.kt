/*
 * MessageWithAuthorItem option tied to a MessageSummary group and index; toString shares the Track
 * label with DisabledTrackOption.
 */
package app.syrefen.callbacks

import app.matrix.MessageSummary

data class TrackOption(
    override val name: String, override val selected: Boolean,
    val group: MessageSummary, val index: Int
) : MessageWithAuthorItem {
    override fun toString() = "Track(name=$name, selected=$selected, group=$group, index=$index)"
}
