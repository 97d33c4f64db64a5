package app.adapters

import com.syrefen.api.mobile.entities.Quest

/**
 * A stage row of the quest page: whether it can be opened, whether it is done, and its icon and
 * icon tint attribute (0 for none).
 */
data class StageItem(
    val stage: Quest.Stage,
    val active: Boolean,
    val completed: Boolean,
    val icon: Int,
    val tint: Int
)
