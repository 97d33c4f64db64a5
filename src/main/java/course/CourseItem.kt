/*
 * Immutable model of one course row; data-class equality over every field decides when
 * CourseItemAdapter sees changed content.
 */
package course

import com.minyushov.adapter.AdapterItem

data class CourseItem(
    val id: Long,
    val name: String,
    val cover: String,

    val admin: Boolean,
    val new: Boolean,
    val summaryText: String,
    val summaryTint: Int,
    val summaryIcon: Int,
    val progress: Int,
    val progressText: String,
    val progressTint: Int
) : AdapterItem
