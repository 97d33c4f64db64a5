package com.syrefen.multievent.ui.list

import androidx.annotation.ColorInt
import com.minyushov.adapter.f_2
import java.util.Date

/**
 * One event row of the list of events; [id], [uuid] and [publicId] open its details.
 */
data class EventItem(
    val id: Long?,
    val uuid: String,
    val publicId: String?,
    val date: Date?,
    val title: String?,
    @ColorInt val titleColor: Int,
    val showIcon: Boolean,
    val badgeText: String?,
    val subtitle: String?,
    val detail: String?,
    val coverUrl: String?,
    @ColorInt val backgroundColor: Int,
    val backgroundUrl: String?,
) : f_2
