/*
 * Drives the interval edit screen from its model. bind stores the view, collects model.state on
 * the main scope to switch between loading, error and content visuals, and then calls loadData.
 * loadData fetches the interval and renders the day, the picker ranges and, when a range is
 * selected, the toolbar menu. Save and remove call the model and then call onBackPressed once that
 * call returns. Nothing is drawn until bind sets view.
 */
package com.syrefen.meetings.ui.interval

import android.view.View
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import flow.o_2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import navigation.FlowContext
import java.util.Date
import java.util.concurrent.CancellationException

/** A presenter of the selection screen. */
class MeetingsIntervalSelectionPresenter(
    private val model: MeetingsIntervalSelectionModel,
    private val flowContext: FlowContext
) : IntervalPresenter {

    var view: IntervalEditView? = null
    // The view is drawn from this scope's work, so it runs on the main thread.
    val scope = MainScope()

    private fun render(interval: Interval) {

        // An empty list returns early, so items.first() below cannot throw, and the previous
        // rendering stays on screen.
        if (interval.items.isEmpty()) return

        val items = interval.items
        val view = view

        view?.setDay(items.first())

        val selectedStart = interval.selectedStart
        val selectedEnd = interval.selectedEnd

        // The picker selection and the toolbar menu appear only when both ends are set. A range
        // with only one end is treated as no selection, and the menu is cleared.
        if (selectedStart != null && selectedEnd != null) {
            view?.binding?.picker?.setIntervals(items, selectedStart, selectedEnd)
            view?.binding?.toolbar?.inflateMenu(R.menu.menu_meetings_interval)
        } else {
            view?.setInterval(items)
            view?.binding?.toolbar?.menu?.clear()
        }
    }

    fun bind(view: IntervalEditView) {
        this.view = view
        model.state.onEach { state ->
            when (state) {
                // Here view is the non-null bind parameter. SUCCESS hides the frame and fades in
                // both the toolbar and the content, while ERROR fades in only the toolbar.
                MeetingsIntervalSelection.State.SUCCESS -> view?.apply {

                    binding.loadingView.hideProgress()
                    binding.loadingView.hideDetails()
                    binding.frame.visibility = View.GONE

                    binding.toolbar.animate().cancel()
                    binding.toolbar.animate().alpha(1f)

                    binding.content.animate().cancel()
                    binding.content.animate().alpha(1f)
                }
                MeetingsIntervalSelection.State.LOADING -> view?.apply {
                    binding.loadingView.hideDetails()
                    binding.loadingView.showProgress()
                    binding.frame.visibility = View.VISIBLE
                }
                MeetingsIntervalSelection.State.ERROR -> view?.apply {
                    binding.loadingView.hideProgress()
                    binding.loadingView.showDetails()
                    binding.frame.visibility = View.VISIBLE

                    binding.toolbar.animate().cancel()
                    binding.toolbar.animate().alpha(1f)
                }
            }
        }.launchIn(scope)
        loadData()
    }

    fun onRemoveClick() {
        scope.launch {
            model.remove()
            i5_2.b(flowContext.context as o_2).onBackPressed()
        }
    }

    fun onSaveClick(selectedStart: Date, selectedEnd: Date) {
        scope.launch {
            model.save(selectedStart, selectedEnd)
            i5_2.b(flowContext.context as o_2).onBackPressed()
        }
    }

    fun loadData() {
        scope.launch {
            try {
                val interval = model.getInterval()
                render(interval)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.d("Meetings", "Unable to load meeting interval: ${e.message}")
            }
        }
    }
}
