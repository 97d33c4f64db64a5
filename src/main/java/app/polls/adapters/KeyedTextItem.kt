/*
 * Pairs a PollChoice key with nullable text and an enabled flag; equality compares all three.
 */
package app.polls.adapters

import com.syrefen.polls.data.PollChoice
import com.minyushov.adapter.f_2

internal data class KeyedTextItem(val key: PollChoice, val text: String?, val enabled: Boolean) : f_2 {

    override fun toString() = "Item(key=$key, text=$text, enabled=$enabled)"
}
