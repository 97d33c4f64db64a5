package app.polls.adapters

import com.minyushov.adapter.f_2

/**
 * One option of a choice question: key is the question, id the option; CheckItemAdapter treats
 * items with both equal as one row.
 */
internal data class CheckItem(
    val key: Long,
    val id: Long,
    val text: String,
    val enabled: Boolean,
    val backgroundTint: Int,
    val iconRes: Int?,
    val checkTint: Int,
    val textColor: Int,
    val checked: Boolean,
    val single: Boolean,
) : f_2
