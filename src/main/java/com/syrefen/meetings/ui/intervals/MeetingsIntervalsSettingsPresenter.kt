package com.syrefen.meetings.ui.intervals

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.syrefen.meetings.ui.interval.MeetingIntervalsKey
import router.MeetingIntervalsRouter

/**
 * The availability settings' presenter: [view] is bound while the screen is shown (see
 * MeetingIntervalsSettingsView.onResume); days, rows and errors come from [model].
 */
class MeetingsIntervalsSettingsPresenter(
    val model: MeetingsIntervalsSettingsModel,
    val router: MeetingIntervalsRouter,
) : IntervalsSettingsPresenter {

    val scope = MainScope()

    var view: MeetingIntervalsSettingsView? = null

    /** Keeps a day selected while the days are shown: the chosen one, else today, else the first. */
    fun keepDaySelected() {
        model.scope.launch { model.intervals.daysState.filterNotNull().collect(SelectedDayCollector(FlowCollector {}, model)) }
    }

    override fun onBackClicked() {
        if (model.intervals.dayIntervals != model.intervals.initialDayIntervals) router.confirmClose { router.back() } else router.back()
    }

    override fun onRetryAction() {
        model.scope.launch { model.load() }
    }

    /** Saves the intervals; the screen closes once the server has them. */
    override fun saveIntervals() {
        model.scope.launch {
            model.save()
            if (model.events.replayCache.lastOrNull() != SaveFailedEvent) scope.launch { router.back() }
        }
    }

    override fun selectDay(dayId: Long) {
        model.selectedDayId.value = dayId
    }

    /** Opens the interval editor on the selected day, with no interval chosen yet. */
    override fun addInterval() {
        val dayId = model.selectedDayId.value ?: return
        flow.a_2.c(router.context).e(MeetingIntervalsKey(model.meetingId, dayId, null, null))
    }

    override fun removeInterval(interval: Interval) {
        val dayIntervals = model.intervals.dayIntervals ?: return
        val day = dayIntervals[interval.dayId] ?: return
        model.intervals.updateIntervals(dayIntervals + (interval.dayId to day.filterNot { it.startInterval == interval.start && it.endInterval == interval.end }))
    }
}
