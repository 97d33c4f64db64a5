/*
 * On each click, launches the view model's action for this view in the view's lifecycle scope,
 * which cancels it when the lifecycle ends.
 */
package com.syrefen.quests.quest

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class QuestViewClickListener(
    private val questView: QuestView,
    private val viewModel: QuestEvent,
) : View.OnClickListener {

    override fun onClick(view: View) {
        questView.lifecycleScope.launch {
            viewModel.setViewModelAction(questView)
        }
    }
}
