package com.syrefen.ui.session.questions

import android.content.Context
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.createIoScope
import com.syrefen.createMainScope
import com.syrefen.mediaviewer.service.CollectingFlow
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.s_2
import kotlinx.coroutines.cancelChildren as k
import logging.Logger
import scope.DateDelegate
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class SessionQuestionsPresenter(
    private val context: Context,
    val interactor: SessionQuestionsModel,
    private val router: WelcomeRouter,
) : QuestionsNavigator {
    /**
     * Separate scopes, so the work in one can be stopped without touching the others.
     */
    private val ioScope: DateDelegate = createIoScope()
    private val backgroundScope: DateDelegate = createIoScope()
    private val observeScope: DateDelegate = createIoScope()
    private val uiScope: DateDelegate = createMainScope()

    private var view: SessionQuestionsView? = null

    private val isLoading = AtomicBoolean(false)
    private val isFirstLoad = AtomicBoolean(true)

    private val questionsState = MutableStateFlow(NetworkState.Unavailable)
    val badgeState = MutableStateFlow<Long?>(null)

    /**
     * Rethrows cancellation so that coroutine cancellation still propagates. Any other failure is
     * only logged, and the current questions stay as they are.
     */
    private suspend fun reloadData() {
        runCatching {
            interactor.loadQuestions()
        }.onFailure { error ->
            if (error is CancellationException) {
                throw error
            } else {
                Logger.error(
                    tag = "SessionQuestions",
                    message = "Unable to reload questions: ${error.message}",
                )
            }
        }
    }

    /**
     * Does nothing while no view is attached.
     */
    private fun showConfirmDialog(questionId: Long) {
        view?.let { view ->
            val action = QuestionConfirmAction(this, questionId, 0)
            val viewContext = view.context
            val builder = H_2.k(
                viewContext,
                "getContext(...)",
                viewContext,
                0,
                R.string.questions_confirmation_dialog_title,
            )
            builder.setPositiveButton(
                R.string.questions_confirmation_dialog_agree,
                ActionClickListener(action, 1),
            )
            // A null listener means the disagree button only dismisses the dialog.
            builder.setNegativeButton(
                R.string.questions_confirmation_dialog_disagree,
                null,
            )
            builder.create().show()
        }
    }

    /**
     * Clears observeScope's context before launching. Lists that arrive while no view is set are
     * dropped.
     */
    private fun onReadyToShowQuestions() {
        observeScope.coroutineContext.k()

        s_2(
            CollectingFlow(interactor.questionsFlow, this, 25).flowOn(M_2.b),
            { questions -> view?.showQuestions(questions) },
            1,
        ).launchIn(observeScope)
    }
}
