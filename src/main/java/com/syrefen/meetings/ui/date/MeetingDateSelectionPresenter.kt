package com.syrefen.meetings.ui.date

import com.syrefen.meetings.ui.DateSelectedEvent
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import flow.a_2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.FlowContext

/** What the time-slot picker's view calls on its presenter. */
interface MeetingDateSelectionPresenter {
    fun refresh()

    fun cancel()

    fun send()

    fun selectDay(position: Int)

    fun selectTime(position: Int)
}

/**
 * The time-slot picker of the meeting [meeting] (the details screen's, shared through its scope):
 * the days and slots of [model]; sending hands the chosen slot's time ([args]) to the meeting and
 * goes back to the details.
 */
internal class MeetingDateSelectionPresenterImpl(
    val model: MeetingDateSelectionModel,
    private val meeting: MeetingDetailsScopeModel,
    private val args: MutableSharedFlow<DateSelectedEvent>,
    private val host: FlowContext,
) : MeetingDateSelectionPresenter {

    val scope = MainScope()

    var view: MeetingDateSelectionView? = null

    /** The toolbar's title. */
    val name = MutableStateFlow(host.context.getString(com.syrefen.meetings.R.string.meetings_date_title))

    /** The days and the chosen day's slots as last shown. */
    var days: List<StartDateItem> = emptyList()
    var slots: List<StatusItem> = emptyList()

    override fun refresh() = model.loadData()

    override fun cancel() {
        a_2.c(host.context).goBack()
    }

    override fun send() {
        scope.launch {
            model.save()
            val date = args.replayCache.lastOrNull()?.date ?: return@launch
            meeting.date = date
            a_2.c(host.context).goBack()
        }
    }

    override fun selectDay(position: Int) {
        val day = days.getOrNull(position) ?: return
        model.startDateState.value = day.copy(selected = true)
    }

    override fun selectTime(position: Int) {
        val slot = slots.getOrNull(position) ?: return
        model.statusState.value = slot.copy(selected = true)
    }
}
