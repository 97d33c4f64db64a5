package com.syrefen.multievent.ui.details

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import com.syrefen.DashboardFeatureContract
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.newMenuItem
import databinding.ScreenEventDetailsBinding
import flow.Direction
import flow.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * The details of the event [eventId]: its poster, title, place and description, and the buttons
 * that open it.
 */
class EventDetailsView(context: Context, private val eventId: Long) : FrameLayout(context) {

    internal val binding = ScreenEventDetailsBinding.inflate(LayoutInflater.from(context), this)

    private val model = EventModel(context, eventId)

    private val scope = MainScope()

    internal var eventInfo: EventInfo? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            val info = try {
                withContext(Dispatchers.IO) { EventDataLoader(model)() }
            } catch (e: Exception) {
                Logger.warn("Event", "Unable to load event $eventId: ${e.message}")
                null
            } ?: return@launch
            show(info)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    private fun show(info: EventInfo) {
        eventInfo = info
        val event = info.event
        binding.title.text = event.title
        binding.place.text = event.place
        binding.place.isVisible = !event.place.isNullOrEmpty()
        binding.description.text = info.description
        if (!event.backgroundUrl.isNullOrEmpty()) {
            Picasso.get().load(event.backgroundUrl).into(binding.poster, ImageLoadCallback(this))
        }
        binding.actions.removeAllViews()
        info.actions.forEach { action ->
            binding.actions.addView(Button(context).apply {
                text = action.label
                if (action is PrimaryActionItem) {
                    setOnClickListener { scope.launch { openEvent() } }
                }
            })
        }
    }

    /**
     * Loads the event's content, makes the event the current one and opens its dashboard, or its
     * menu when it has none.
     */
    private suspend fun openEvent() {
        withContext(Dispatchers.IO) { LoadEventAction(model)() }
        SetCurrentEventAction(model)()
        val dashboard = model.getKoin().get<DashboardFeatureContract>().dashboard(eventId)
        a_2.c(context).c(dashboard ?: model.getKoin().get<MenuFlowResetter>().newMenuItem(), Direction.FORWARD)
    }
}
