/*
 * Shows the schedule filter button. The whole view fades in only while the event has filters. A
 * label and an indicator summarize the selected tags. On attach it launches two flows in the
 * presenter's scope, and each one switches to a fresh query through flatMapLatest whenever
 * observeCourses emits. Detach removes the click listener and cancels both flows. The presenter
 * must be assigned before attach, because onAttachedToWindow reads it.
 */
package com.syrefen.ui.schedule.tags.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.R
import com.syrefen.databinding.ViewScheduleFilterBinding
import com.syrefen.view.fadeInWithDefaults
import com.syrefen.view.fadeOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class ScheduleFilterView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, DEFAULT_FLAGS), ScheduleFilterViewContract {

	@Suppress("OPT_IN_MARKER_ON_WRONG_TARGET")
	@OptIn(ExperimentalCoroutinesApi::class)
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		presenter.apply {
			// Visibility depends only on whether the filter list is non-empty.
			// distinctUntilChanged skips repeated fades for an unchanged state.
			model.eventsRepository.value.observeCourses(model.eventId).flatMapLatest { locale ->
				model.tokenSource.value.observeFilters(model.eventId, locale)
			}.map { filters -> filters.isNotEmpty() }.distinctUntilChanged().flowOn(Dispatchers.IO).onEach { visible ->
				if (visible) {
					fadeInWithDefaults()
				} else {
					fadeOut()
				}
			}.launchIn(scope)

			val dependencies = model.dependencies.value
			val selectedTags = dependencies.events.observeCourses(model.eventId).flatMapLatest { locale ->
				dependencies.tags.selectedTags(model.eventId, locale).asFlow().mapToList(Dispatchers.IO).distinctUntilChanged()
			}
			// TagLabelCollector turns each tag list into a string. An empty string hides the label
			// and the indicator, so no selected tags means no label.
			flow<String> { selectedTags.collect(TagLabelCollector(this, model)) }.distinctUntilChanged().flowOn(Dispatchers.IO).onEach { label ->
				if (label.isEmpty()) {
					binding.label.fadeOut()
					binding.indicator.fadeOut()
				} else {
					setLabel(label)
					binding.label.fadeInWithDefaults()
					binding.indicator.fadeInWithDefaults()
				}
			}.launchIn(scope)
		}

		binding.button.setOnClickListener { presenter.handleButtonClick() }
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		// Clearing the listener stops a detached view from calling into the presenter.
		binding.button.setOnClickListener(null)

		// Stops both collections launched in onAttachedToWindow; the scope stays for the next attach.
		presenter.scope.coroutineContext.cancelChildren()
	}

	override fun setLabel(label: String) {
		binding.label.text = label
	}

	private val binding: ViewScheduleFilterBinding

	init {
		val view = LayoutInflater.from(context).inflate(R.layout.view_schedule_filter, this)

		binding = ViewScheduleFilterBinding.bind(view)

		layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

		minHeight = context.resources.getDimensionPixelSize(R.dimen.view_schedule_filter_min_height)

		// The view starts invisible until the visibility flow reports filters.
		visibility = INVISIBLE
	}

	lateinit var presenter: ScheduleFilterPresenter

	private companion object {

		/**
		 * This is passed as defStyleAttr, so no default style attribute is applied.
		 */
		const val DEFAULT_FLAGS = 0
	}
}
