package com.syrefen.attendees.ui.pager.common

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.EndlessScheduleEventBinding

// The loading view's views in its binding, by position: error text, error view, progress, retry.
internal val EndlessScheduleEventBinding.errorText get() = firstView as TextView
internal val EndlessScheduleEventBinding.errorView get() = secondView as LinearLayout
internal val EndlessScheduleEventBinding.progressView get() = thirdView as CircularProgressIndicator
internal val EndlessScheduleEventBinding.retryView get() = fourthView as Button
