/*
 * Immutable item pairing a title with an integer progress value.
 */
package app.adapters

import com.minyushov.adapter.f_2

data class QuestProgress(val title: String, val progress: Int) : f_2
