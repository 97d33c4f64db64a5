package com.syrefen.meetings.ui.interval

/** The presenter of the interval edit screen, as IntervalEditView holds it. */
interface IntervalPresenter
