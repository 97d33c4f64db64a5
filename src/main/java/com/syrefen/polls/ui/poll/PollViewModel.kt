package com.syrefen.polls.ui.poll

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.H_2
import com.syrefen.app.AppEnvironment
import com.syrefen.polls.ui.poll.state.GetCompletionStateUseCase
import com.syrefen.polls.ui.poll.state.GetPollStateUseCase
import com.syrefen.polls.ui.poll.state.PollCompletionFactory
import com.syrefen.polls.ui.poll.state.PollHeaderFactory
import com.syrefen.polls.ui.poll.state.PollLoader
import com.syrefen.polls.ui.poll.state.RetakePollUseCase
import com.syrefen.polls.ui.poll.state.ScreenItemsFactory
import com.syrefen.quests.common.QuestHolder
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import flow.Direction
import flow.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import options.OptionItem

class PollViewModel(
    val args: PollArguments,
    val pollLoader: PollLoader,
    val getPollState: GetPollStateUseCase,
    val screenItemsFactory: ScreenItemsFactory,
    val getCompletionState: GetCompletionStateUseCase,
    val retakePoll: RetakePollUseCase,
    val completionFactory: PollCompletionFactory,
    val headerFactory: PollHeaderFactory,
    val navigator: PollNavigator,
    val appComponent: AppEnvironment,
    val analytics: Analytics,
) : ViewModel(), PollViewModelContract {

    /**
     * Screen items and progress are only updated while the state is a QuestionsState. In any other
     * state, both calls return without changes.
     */
    val uiState = MutableStateFlow<PollScreenState>(PollLoading)
    val events = MutableSharedFlow<Any?>()
    var mode: Poll.State.Questions.Mode = Poll.State.Questions.Mode.QUESTIONS
    val textInput = MutableStateFlow<String?>(null)

    init {
        // Every change to textInput rebuilds the screen items on the IO dispatcher.
        CalendarSessionsFlow(textInput, 9)
            .onEach { invalidateScreenItems() }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
        reloadPoll()
    }

    fun reloadPoll() {
        viewModelScope.launch(context = Dispatchers.IO) {
            reloadPollAsync()
        }
    }

    private suspend fun reloadPollAsync() {
        invalidateScreenItems()
    }

    private suspend fun invalidateScreenItems() {
        // Leaves the state untouched when it is not a QuestionsState or when the loader returns no
        // poll.
        val state = uiState.value as? QuestionsState ?: return
        // questId is null when the arguments carry no quest.
        val questId = (args.quest as QuestHolder?)?.quest?.id
        val poll = pollLoader.load(args.pollId, questId) ?: return
        val screenItems = screenItemsFactory
            .createItems(poll, args.position, mode, questId)
        uiState.value = state.copy(
            screenItems = screenItems,
            screenItem = ScreenItemsFactory.createScreenItem(poll, args.position, mode)
        )
    }

    fun onOptionClicked(item: OptionItem) {
        viewModelScope.launch {
            onOptionClickedAsync(item)
        }
    }

    private suspend fun onOptionClickedAsync(item: OptionItem) {
        invalidateScreenItems()
    }

    fun updateProgress(show: Boolean) {
        val state = uiState.value as? QuestionsState ?: return
        uiState.value = state.copy(showProgress = show)
    }

    fun setTextInput(text: String) {
        textInput.value = text
    }

    fun onBackClicked(context: Context) {
        // Only the Complete state leaves the poll flow directly. Every other state goes through
        // the async handler.
        when (uiState.value) {
            is Complete -> {
                // Removes the poll screens from the history and navigates back.
                val currentFlow = a_2.c(context)
                val history = a_2.c(context).g.b()
                // Pops entries while the top is a PollScreenKey. It stops at the first other key
                // or at an empty history.
                while (history.a.lastOrNull() is PollScreenKey) {
                    history.b()
                }
                // Navigates backward to the trimmed history.
                H_2.E(currentFlow, history.a(), Direction.BACKWARD)
            }
            else -> {
                viewModelScope.launch {
                    onBackClickedAsync(context)
                }
            }
        }
    }

    private suspend fun onBackClickedAsync(context: Context) {

    }

    fun onSubmitButtonClicked(context: Context) {
        operation(context) {
            invalidateScreenItems()
        }
    }

    fun onFinishButtonClicked(context: Context) {
        operation(context) {
            invalidateScreenItems()
        }
    }

    fun onNextButtonClicked(context: Context) {
        Logger.debug("Poll", "Next button clicked")
        viewModelScope.launch {
            invalidateScreenItems()
        }
    }

    fun operation(context: Context, block: suspend () -> Unit) {
        viewModelScope.launch(context = Dispatchers.IO) {
            runOperationAsync(context, block)
        }
    }

    /**
     * The progress flag is cleared in finally, so it resets even when the block throws.
     */
    private suspend fun runOperationAsync(context: Context, block: suspend () -> Unit) {
        updateProgress(true)
        try {
            block()
        } finally {
            updateProgress(false)
        }
    }
}
