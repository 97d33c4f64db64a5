/*
 * Immutable item carrying one cover image URL, compared by value.
 */
package app.adapters

import com.minyushov.adapter.f_2

data class QuestCover(val url: String) : f_2
