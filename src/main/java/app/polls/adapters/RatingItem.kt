/*
 * Describes one rating row: its PollChoice key, star count, current rating and enabled state.
 */
package app.polls.adapters

import com.syrefen.polls.data.PollChoice
import com.minyushov.adapter.f_2

internal data class RatingItem(val key: PollChoice, val maxRating: Int, val rating: Int, val enabled: Boolean) : f_2 {

    override fun toString() = "Item(key=$key, maxRating=$maxRating, rating=$rating, enabled=$enabled)"
}
