/*
 * Shows a reset row above a scrolling list of check boxes, one for each TagItem in model.tagItems.
 * While the view is attached, a scope collects the items and, once the event's locale is fetched,
 * starts the model's flows in that same scope, so detaching stops all of them. Ticks and the reset
 * run in saves, a separate scope that detaching does not cancel. The model must be assigned before
 * the view is attached.
 */
package com.syrefen.ui.schedule.tags

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrefen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The event's tags, each with a check box: a pick is saved at once and filters the schedule;
 * the reset clears the selection.
 */
class TagsView(context: Context) : LinearLayout(context) {

    lateinit var model: TagsSelectionModel

    private var scope: CoroutineScope? = null

    // Saves outlive the screen, so a pick made just before going back is kept.
    private val saves = MainScope()

    private val tagsView = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(TextView(context).apply {
            setText(R.string.schedule_tags_reset)
            // Launched in saves, so the clear finishes even if the screen is closed right after
            // the tap.
            setOnClickListener { saves.launch { model.clear() } }
        })
        addView(ScrollView(context).apply { addView(tagsView) },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        this.scope = scope
        model.tagItems.onEach { show(it) }.launchIn(scope)
        // Fetching the locale suspends, so start runs inside a launch; it passes the same scope,
        // so the model's flows end on detach.
        scope.launch { model.start(scope, EventsRepositoryProvider(model).invoke().getLocale(model.eventId)) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }

    private fun show(items: List<TagItem>) {
        // Rebuilding the rows drops the old check boxes and their listeners.
        tagsView.removeAllViews()
        items.forEach { item ->
            tagsView.addView(CheckBox(context).apply {
                text = item.title
                // Set before the listener is attached, so showing an item's stored state does not
                // trigger a save.
                isChecked = item.isSelected
                setOnCheckedChangeListener { _, checked ->
                    model.setSelected(item.id, checked)
                    // Each toggle launches its own save, and that save reads the selection as it
                    // is when the save runs.
                    saves.launch { model.save() }
                }
            })
        }
    }
}
