package com.syrefen.multievent.ui.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.isVisible
import android.view.ContextThemeWrapper
import com.squareup.picasso.Picasso
import com.syrefen.AppSettings
import com.syrefen.showWebPage
import databinding.ScreenEventDetailsBinding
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

    /** Opens the event: through its sign-in first when the event asks for one. */
    internal val presenter = EventPresenter(context as ContextThemeWrapper, model, EventRouter(context, eventId)).also { it.detailsView = this }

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
        presenter.eventInfo = info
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
                when (action) {
                    is PrimaryActionItem -> setOnClickListener { scope.launch { openEvent() } }
                    // The registration link opens as a web page titled with the button's label; as no menu
                    // item (-1), its close goes back to the details.
                    is TextActionItem -> setOnClickListener {
                        event.registrationLink?.let { link ->
                            presenter.router.webProvider.value.showWebPage(context, -1L, link, AppSettings(action.label))
                        }
                    }
                    // An event that this version of the app cannot open: the app's page in the store.
                    is SecondaryActionItem -> setOnClickListener {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
                    }
                }
            })
        }
    }

    /**
     * Loads the event's content (its sign-in settings come with it), makes the event the current
     * one and opens it through the presenter: the sign-in first when the event asks for one, else
     * its dashboard, or its menu when it has none.
     */
    private suspend fun openEvent() {
        withContext(Dispatchers.IO) { LoadEventAction(model)() }
        SetCurrentEventAction(model)()
        presenter.openEvent()
    }
}
