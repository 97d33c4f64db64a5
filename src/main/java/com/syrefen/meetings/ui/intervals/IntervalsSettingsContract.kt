package com.syrefen.meetings.ui.intervals

import com.minyushov.adapter.f_2

/** The availability settings view as its presenter fills it. */
interface MeetingsModel {
    fun setDays(items: List<f_2>)

    fun setIntervalsContent(items: List<f_2>)
}

/** What the availability settings view hands on to its presenter. */
interface IntervalsSettingsPresenter {
    fun onBackClicked()

    fun onRetryAction()

    fun saveIntervals()

    fun selectDay(dayId: Long)

    fun addInterval()

    fun removeInterval(interval: Interval)
}

/** The click handler of a day or an interval row: the item and its position. */
typealias IntervalsScope = Function2<*, *, *>
