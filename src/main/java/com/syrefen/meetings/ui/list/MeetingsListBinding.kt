package com.syrefen.meetings.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.toolbar.Toolbar
import databinding.EndlessScheduleEventBinding

// The my-meetings screen's views in its binding, by position: add button, empty view, list,
// settings button, toolbar, unavailable view.
internal val EndlessScheduleEventBinding.emptyView get() = secondView as View
internal val EndlessScheduleEventBinding.meetingsView get() = thirdView as RecyclerView
internal val EndlessScheduleEventBinding.toolbar get() = fifthView as Toolbar
