/*
 * One click listener class serves several buttons of a PollView, and kind chooses the action: 0 is
 * results, 1 continue, 2 authorize, 3 retake, and any other value back. Each action gets the
 * view's PollViewModel and forwards the o_2 key, in most cases from a coroutine in viewModelScope.
 */
package com.syrefen.polls.ui.poll

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import com.syrefen.quests.common.QuestHolder
import com.syrefen.quests.common.logQuestContinue
import d1.b_2
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

internal class PollViewClickListener(

        private val view: PollView,

        private val key: o_2,

        private val kind: Int

) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (kind) {
            0 -> onResultsClicked()
            1 -> onContinueClicked()
            2 -> onAuthorizeClicked()
            3 -> onRetakeClicked()
            else -> onBackClicked()
        }
    }

    private fun onBackClicked() {

        // Hide the soft keyboard before leaving the poll
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up, the IME inset is hidden through the window insets controller.
            // Earlier versions fall back to InputMethodManager, and either step is skipped when
            // its object is null.
            view.windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            val context = view.context
            val manager: InputMethodManager? = b_2.b(context, InputMethodManager::class.java)
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        (view.viewModel as PollViewModel).onBackClicked(key)

    }

    private fun onAuthorizeClicked() {

        view.needsRefresh = true

        val viewModel = view.viewModel as PollViewModel

        Logger.debug("Poll", "Authorize button clicked")

        // uiState is set to PollLoading on the calling thread before the coroutine starts, so the
        // loading state is already in place when onAuthorizeClicked runs.
        viewModel.uiState.value = PollLoading

        viewModel.viewModelScope.launch { viewModel.onAuthorizeClicked(key) }

    }

    private fun onRetakeClicked() {

        val viewModel = view.viewModel as PollViewModel

        Logger.debug("Poll", "Retake button clicked")

        viewModel.viewModelScope.launch { viewModel.onRetakeButtonClicked(key) }

    }

    private fun onContinueClicked() {

        val viewModel = view.viewModel as PollViewModel

        Logger.debug("Poll", "Continue button clicked")

        val questRepository = viewModel.args.source

        // Continue does nothing unless the poll was opened with a quest source and the current
        // state is Complete. It assumes that the source is a QuestHolder.
        if (questRepository != null) {

            // The state is read once into a local, so the Complete instance passed to
            // onContinueButtonClicked is the one that was checked, even if uiState changes in the
            // meantime.
            val questStateValue = viewModel.uiState.value

            if (questStateValue is Complete) {

                val quest = (questRepository as QuestHolder).quest

                viewModel.analytics.logQuestContinue(
                        questId = quest.id,
                        title = quest.title,
                        type = quest.type,
                        description = quest.description,
                        points = quest.points,
                        token = quest.token
                )

                viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.onContinueButtonClicked(questStateValue, questRepository, key) }

            }

        }

    }

    private fun onResultsClicked() {

        val viewModel = view.viewModel as PollViewModel

        Logger.debug("Poll", "Results button clicked")

        viewModel.viewModelScope.launch { viewModel.onResultsButtonClicked(key) }

    }

}
