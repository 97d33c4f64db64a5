package com.syrefen.attendees.ui.details

import databinding.EndlessScheduleEventBinding

// The attendee screen's views in its binding, by position: app bar, header, loading view, toolbar,
// toolbar title, tab pager.
internal val EndlessScheduleEventBinding.appBar get() = firstView
internal val EndlessScheduleEventBinding.header get() = secondView
internal val EndlessScheduleEventBinding.pager get() = sixthView
