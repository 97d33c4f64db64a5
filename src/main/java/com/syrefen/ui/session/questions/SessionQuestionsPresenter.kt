/*
 * Runs the session questions screen. It loads questions through the interactor and keeps the
 * screen state in questionsState, so a reattached view gets the last state back. It also handles
 * sending, replying, deleting, reporting and the seen count. Work is spread over four scopes:
 * ioScope for server calls, backgroundScope for quiet reloads, observeScope for the questions
 * stream and uiScope for view updates. Detaching cancels the children of observeScope and uiScope
 * only, so server calls already running finish and reach the view through null-safe calls.
 * onRemove cancels the children of all four scopes.
 */
package com.syrefen.ui.session.questions

import android.content.Context
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.createIoScope
import com.syrefen.createMainScope
import com.syrefen.api.common.entities.OpenGraphData
import com.syrefen.api.mobile.entities.Questions
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.PostReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.s_2
import kotlinx.coroutines.cancelChildren as k
import flow.Flow
import logging.Logger
import kotlinx.coroutines.CoroutineScope as DateDelegate
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class SessionQuestionsPresenter(
    private val context: Context,
    override val interactor: SessionQuestionsModel,
    private val router: QuestionsRouter,
) : QuestionsNavigator {
    private val ioScope: DateDelegate = createIoScope()
    private val backgroundScope: DateDelegate = createIoScope()
    private val observeScope: DateDelegate = createIoScope()
    private val uiScope: DateDelegate = createMainScope()

    var view: SessionQuestionsView? = null

    /**
     * isLoading keeps two refreshes from running at once. isFirstLoad stays true until a refresh
     * succeeds, and it decides whether attaching starts a load and whether an empty list is shown.
     */
    private val isLoading = AtomicBoolean(false)
    private val isFirstLoad = AtomicBoolean(true)

    private val questionsState = MutableStateFlow<QuestionsItem>(ChatItem)
    /**
     * Holds the message being replied to, or null. onSendQuestion sends its id as the reply
     * target.
     */
    override val badgeState = MutableStateFlow<MessageListItem?>(null)

    /**
     * Used for the quiet reload when the screen reappears. Other failures are only logged and
     * leave the shown state as it is, while cancellation is rethrown so the coroutine still ends.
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
     * Does nothing while no view is attached. The positive button runs QuestionsDialogAction for
     * this question, and the negative button has no listener of its own.
     */
    internal fun showConfirmDialog(questionId: Long) {
        view?.let { view ->
            val action = QuestionsDialogAction(this, questionId, 0)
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
                QuestionsClickListener(action, 1),
            )
            builder.setNegativeButton(
                R.string.questions_confirmation_dialog_disagree,
                null,
            )
            builder.create().show()
        }
    }

    internal fun onReadyToShowQuestions() {
        // Cancels any earlier collection first, so reattaching never leaves two collectors
        // updating the view.
        observeScope.coroutineContext.k()

        s_2(
            flow { interactor.questionsFlow.collect(SessionQuestionsCollector(this, this@SessionQuestionsPresenter)) }.flowOn(M_2.b),
            { questions -> view?.showQuestions(questions) },
            1,
        ).launchIn(observeScope)
    }

    /**
     * The view is stored first because every update below goes through view?. A refresh starts
     * here only until the first load has succeeded.
     */
    override fun onAttachedToWindow(view: SessionQuestionsView) {
        this.view = view
        view.setState(questionsState.value)
        anonymousState().launchIn(uiScope)
        s_2(badgeState, { view.setRepliedQuestion(it) }, 1).launchIn(uiScope)
        onReadyToShowQuestions()
        if (isFirstLoad.get()) {
            refresh()
        }
    }

    override fun onDetachedFromWindow() {
        view = null
        observeScope.coroutineContext.k()
        uiScope.coroutineContext.k()
    }

    override fun onViewAppeared() {
        // Skips the quiet reload before the first successful load, which refresh handles, and
        // while a refresh is running.
        if (!isFirstLoad.get() && !isLoading.get()) {
            backgroundScope.launch { reloadData() }
        }
    }

    override fun onViewDisappeared() {
        postQuestionsListAsSeen()
    }

    override fun onRemove() {
        ioScope.coroutineContext.k()
        backgroundScope.coroutineContext.k()
        observeScope.coroutineContext.k()
        uiScope.coroutineContext.k()
    }

    /** Loads the questions again; a failure shows over an empty list only (SessionQuestionsView). */
    override fun refresh() {
        // Only one refresh runs at a time: a call made while isLoading is true returns at once.
        // The finally block clears the flag on success, failure or cancellation.
        if (!isLoading.compareAndSet(false, true)) return
        show(ChatItem)
        ioScope.launch {
            try {
                interactor.loadQuestions()
                // Cleared before the list is shown, so showQuestions treats an empty result as the
                // empty state instead of skipping it.
                isFirstLoad.set(false)
                withContext(Dispatchers.Main) { view?.showQuestions(questionRows(interactor.questionsFlow.value)) }
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                // Any other failure shows ApiData with the error. isFirstLoad stays true, so the
                // next attach refreshes again.
                withContext(Dispatchers.Main) { show(ApiData(error)) }
            } finally {
                isLoading.set(false)
            }
        }
    }

    override fun onRefreshTriggered() = refresh()

    override fun onScrolledToTop(isAtTop: Boolean) {
        if (isAtTop) postQuestionsListAsSeen()
    }

    /**
     * Asks [question] (a reply to the question in [badgeState], if any). A question waiting for
     * moderation or refused is told in a dialog; the input is cleared once it is sent.
     */
    override fun onSendQuestion(question: String) {
        // An empty question is ignored. The send button is disabled during the call and enabled
        // again whatever the outcome.
        if (question.isEmpty()) return
        view?.setSendButtonEnabled(false)
        ioScope.launch {
            val status = runCatching { interactor.sendQuestion(question, badgeState.value?.message?.id) }
            withContext(Dispatchers.Main) {
                view?.setSendButtonEnabled(true)
                status.onSuccess {
                    badgeState.value = null
                    view?.viewBinding?.messagesInput?.binding?.input?.setText("")
                    // Whatever the status, the reply and the input are cleared first. For example,
                    // Premoderation then shows its message without redrawing the list, while any
                    // status other than Premoderation or Error shows the current list scrolled to
                    // position 0.
                    when (it) {
                        Questions.Status.Premoderation -> view?.showErrorMessage(context.getString(R.string.questions_premoderation))
                        Questions.Status.Error -> view?.showErrorMessage(context.getString(R.string.questions_send_error))
                        else -> view?.showQuestions(questionRows(interactor.questionsFlow.value), 0)
                    }
                }.onFailure {
                    if (it is CancellationException) throw it
                    view?.showErrorMessage(context.getString(R.string.questions_send_error))
                }
            }
        }
    }

    /** Remembers how many questions the user has seen on this session (the tab's badge counts the rest). */
    fun postQuestionsListAsSeen() {
        // Marks the size of the list currently in questionsFlow as seen, so the count is only as
        // fresh as that list.
        interactor.markSeen(interactor.questionsFlow.value.size)
    }

    /** A pending reply is dropped first; otherwise the back press leaves the screen. */
    fun onBackPressed() {
        if (badgeState.value != null) {
            badgeState.value = null
        } else {
            view?.let { Flow.get(it).goBack() }
        }
    }

    internal fun deleteQuestion(questionId: Long) = runOnServer { interactor.deleteQuestion(questionId) }

    internal fun reportQuestion(questionId: Long) = runOnServer { interactor.reportQuestion(questionId) }

    override fun onPostImageClick(url: String) {}

    override fun onShowLinkClick(data: OpenGraphData) {}

    override fun onShowVideo(data: OpenGraphData) {}

    override fun onCopyRawClick(item: MessageListItem) {
        view?.let { QuestionsItemAction(it, item, 0)() }
    }

    override fun onLikeLongClick(item: MessageListItem) {}

    override fun onShowExpertClick(reference: PostReference) {}

    /** A question is answered by replying to it. */
    override fun onReplyClick(item: MessageListItem) {
        badgeState.value = item
    }

    override fun onShowMoreButtonClick(item: MessageListItem) {
        if (item.message.canDelete) showConfirmDialog(item.message.id)
    }

    private fun show(state: QuestionsItem) {
        questionsState.value = state
        view?.setState(state)
    }

    /** The list, or the empty state once the first load has found none; shown on the main thread. */
    private fun SessionQuestionsView.showQuestions(questions: List<Any>, scrollPosition: Int? = null) {
        // Before the first successful load an empty list is ignored, so the current state stays.
        // After that, an empty list shows IconItem and any other list shows ItemsState with the
        // optional scroll position.
        if (questions.isEmpty() && isFirstLoad.get()) return
        uiScope.launch { show(if (questions.isEmpty()) IconItem else ItemsState(questions, scrollPosition)) }
    }

    private fun anonymousState() = s_2(interactor.anonymousEnabled, {
        view?.setAnonymousButtonEnabled(it)
        view?.setAnonymousHintEnabled(it)
    }, 1)

    /**
     * Runs delete and report calls. Every failure except cancellation shows the send-error message
     * on the main thread.
     */
    private fun runOnServer(call: suspend () -> Unit) {
        ioScope.launch {
            runCatching { call() }.onFailure {
                if (it is CancellationException) throw it
                withContext(Dispatchers.Main) { view?.showErrorMessage(context.getString(R.string.questions_send_error)) }
            }
        }
    }
}
