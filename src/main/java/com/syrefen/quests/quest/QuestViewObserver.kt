/*
 * Handles clicks on quest list items: each call casts the item and position, then launches the
 * view's course or stage action in its lifecycle scope, passing the themed wrapper.
 */
package com.syrefen.quests.quest

import app.adapters.QuestAddItem
import app.adapters.StageItem
import android.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Item action of the quest list: kind 0 handles the course item, any other kind a stage item.
 */
internal class QuestViewObserver(
    private val view: QuestView,
    private val wrapper: ContextThemeWrapper,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(item: Any?, position: Any?) {
        when (kind) {
            0 -> {
                // A mismatched item or a non-Int position throws ClassCastException before
                // anything launches.
                item as QuestAddItem
                position as Int
                view.lifecycleScope.launch {
                    view.onCourseAction(wrapper)
                }
            }

            else -> {
                val stage = item as StageItem
                position as Int
                view.lifecycleScope.launch {
                    view.onStageAction(wrapper, stage)
                }
            }
        }
    }
}
