package com.syrefen.tracks.list

/**
 * One track card in a tracks list: cover, name and progress through the steps.
 */
data class TrackListItem(
    @JvmField val id: Long,
    val coverImageUrl: String?,
    val name: String,
    val completedSteps: Int,
    val totalSteps: Int,
    val showEdit: Boolean,
    val offline: Boolean,
)
