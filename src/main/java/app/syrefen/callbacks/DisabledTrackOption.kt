/*
 * IconItem option tied to a MessageSummary group and an index, printed by toString as Track.
 */
package app.syrefen.callbacks

import app.matrix.MessageSummary

data class DisabledTrackOption(
    override val name: String, override val selected: Boolean,
    val group: MessageSummary, val index: Int
) : IconItem {
    override fun toString() = "Track(name=$name, selected=$selected, group=$group, index=$index)"
}
