package com.syrefen.polls.ui.poll

import analytics.AnalyticsDispatcher
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.polls.adapters.CheckItem
import com.syrefen.R
import com.syrefen.api.mobile.entities.PollAnswer
import com.syrefen.api.mobile.entities.PollData
import com.syrefen.polls.data.PollChoice
import com.syrefen.polls.ui.poll.state.PollCompletionFactory
import com.syrefen.polls.ui.poll.state.PollLoader
import com.syrefen.polls.ui.poll.state.ScreenItemsFactory
import com.syrefen.polls.ui.results.PollResultsKey
import com.syrefen.quests.common.QuestHolder
import flow.Direction
import flow.Flow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * One poll: its screens of questions, the answers given on them, sending them, and the final
 * screen with retake and results.
 */
class PollViewModel internal constructor(
    override val args: PollArguments,
    val pollLoader: PollLoader,
    val screenItemsFactory: ScreenItemsFactory,
    val completionFactory: PollCompletionFactory,
    private val context: Context,
    val analytics: AnalyticsDispatcher,
) : ViewModel(), PollViewModelContract {

    /**
     * Screen items and progress are only updated while the state is a QuestionsState. In any other
     * state, both calls return without changes.
     */
    override val uiState = MutableStateFlow<PollScreenState>(PollLoading)
    override val events = MutableSharedFlow<PollViewEvent>()

    private var poll: PollData? = null

    /** The screen of the poll shown now (the key's screen first). */
    private var position = args.position

    /** The answers given so far, by question id. */
    private val answers = mutableMapOf<Long, List<PollAnswer.Value>>()

    init {
        reloadPoll()
    }

    override fun logEvent(name: String) = analytics.trackScreen(null, name)

    override fun reloadPoll() {
        uiState.value = PollLoading
        viewModelScope.launch {
            uiState.value = try {
                val loaded = pollLoader.load(args.id, null)
                poll = loaded
                answers.clear()
                if (loaded.completed) completionFactory.create(loaded) else questionsState(loaded, false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ErrorState(e)
            }
        }
    }

    private fun questionsState(poll: PollData, progress: Boolean): QuestionsState {
        val screens = poll.screens.size
        val screen = poll.screens.sortedBy { it.order }.getOrNull(position)
        val enabled = poll.canSkipQuestions || ScreenItemsFactory.unanswered(poll, position, answers).isEmpty()
        val button = if (position < screens - 1) ContinueButton(context.getString(R.string.biz_polls_poll_continue), enabled)
        else SubmitButton(context.getString(R.string.biz_polls_poll_submit), enabled)
        return QuestionsState(screen?.title ?: args.title ?: poll.name,
            screenItemsFactory.createItems(poll, position, answers, !progress), button, progress)
    }

    private fun invalidateScreenItems() {
        // Leaves the state untouched when it is not a QuestionsState.
        val state = uiState.value as? QuestionsState ?: return
        val poll = poll ?: return
        uiState.value = questionsState(poll, state.progress)
    }

    private fun screenOf(questionId: Long) =
        poll?.screens?.first { screen -> screen.questions.any { it.id == questionId } }?.id ?: 0

    /** A single choice replaces the question's answer; a multiple choice adds or removes the option. */
    internal fun onOptionClicked(item: CheckItem) {
        val value = PollAnswer.Value(screenOf(item.key), item.key, optionId = item.id)
        val given = answers[item.key].orEmpty()
        answers[item.key] = when {
            item.single -> listOf(value)
            given.any { it.optionId == item.id } -> given.filter { it.optionId != item.id }
            else -> given + value
        }
        invalidateScreenItems()
    }

    internal fun onTextChanged(choice: PollChoice, text: String) {
        answers[choice.questionId] = if (text.isBlank()) emptyList()
        else listOf(PollAnswer.Value(screenOf(choice.questionId), choice.questionId, text = text))
        invalidateScreenItems()
    }

    internal fun onRatingChanged(choice: PollChoice, score: Int) {
        answers[choice.questionId] = listOf(PollAnswer.Value(screenOf(choice.questionId), choice.questionId, rating = score))
        invalidateScreenItems()
    }

    fun updateProgress(show: Boolean) {
        val state = uiState.value as? QuestionsState ?: return
        uiState.value = state.copy(progress = show)
    }

    /** The continue button of a screen that isn't the last moves on to the next screen. */
    fun onSubmitButtonClicked(context: Context) = onNextButtonClicked(context)

    /** Sends every question's answer (unanswered ones as skipped); the poll then shows as completed. */
    fun onFinishButtonClicked(context: Context) {
        val poll = poll ?: return
        operation {
            val sent = poll.screens.flatMap { it.questions }.flatMap { question ->
                answers[question.id]?.takeIf { it.isNotEmpty() } ?: listOf(PollAnswer.Skipped(question.id))
            }
            pollLoader.submit(poll.id, null, sent)
            Logger.debug("Poll", "Answers sent")
            reloadPoll()
        }
    }

    fun onNextButtonClicked(context: Context) {
        Logger.debug("Poll", "Next button clicked")
        position++
        invalidateScreenItems()
    }

    /** Clears the attendee's answers on the server and starts the poll again from its first screen. */
    fun onRetakeButtonClicked(context: Context) {
        operation {
            pollLoader.retake(args.id, null)
            position = 0
            reloadPoll()
        }
    }

    /**
     * The progress flag is cleared in finally, so it resets even when the block throws; a failure
     * shows the error state.
     */
    private fun operation(block: suspend () -> Unit) {
        viewModelScope.launch {
            updateProgress(true)
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                uiState.value = ErrorState(e)
            } finally {
                updateProgress(false)
            }
        }
    }

    /** The results button opens the poll's statistics over its final screen. */
    fun onResultsButtonClicked(context: Context) {
        Logger.debug("Poll", "Results of poll %d", args.id)
        Flow.get(context).set(PollResultsKey(args.id, poll?.name ?: args.title, null))
    }

    /** The attendee signs in to take the poll; the poll loads again when the screen comes back. */
    fun onAuthorizeClicked(context: Context) = reloadPoll()

    /** The quest goes on from the poll's final screen: the poll screens leave, back to the quest. */
    fun onContinueButtonClicked(state: Complete, quest: QuestHolder, context: Context) {
        uiState.value = state.withContinueProgress(true)
        onBackClicked(context)
    }

    /**
     * From the final screen every screen of this poll leaves the history; otherwise back goes to
     * the previous screen.
     */
    fun onBackClicked(context: Context) {
        val flow = Flow.get(context)
        if (uiState.value !is Complete) {
            flow.goBack()
            return
        }
        val history = flow.history.buildUpon()
        while (history.peek() is PollViewKey) history.pop()
        flow.setHistory(history.build(), Direction.BACKWARD)
    }
}
