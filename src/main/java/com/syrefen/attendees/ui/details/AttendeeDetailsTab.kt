/*
 * Defines the pages of the attendee details pager. Each subclass gives a title string resource,
 * which createTitle resolves, and builds its page view from the shared AttendeeDetailsModel. Info
 * follows model.attendee while its view is attached, Meetings resumes and pauses its presenter on
 * attach and detach, and Chat hands off to the direct chat view. Tabs are told apart only by class
 * and selectedTab.
 */
package com.syrefen.attendees.ui.details

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.R
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingModel
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingPresenter
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingView
import com.syrefen.chats.ui.chat.direct.createDirectChatView
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal abstract class AttendeeDetailsTab internal constructor(
	val selectedTab: AttendeeTabType
) : PagerTab {

	/** The tab's title, a string resource. */
	abstract val titleRes: Int

	/**
	 * Emits the resolved title once; the flow does not change afterwards.
	 */
	override fun createTitle(context: Context): PagerView =
		object : PagerView {
			override fun value() = flowOf<CharSequence>(context.getString(titleRes))
		}

	/**
	 * The model is not compared, so two tabs of one class over different models are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as AttendeeDetailsTab
		if (selectedTab != other.selectedTab) return false

		return true
	}

	/**
	 * Uses selectedTab alone, which keeps it consistent with equals.
	 */
	override fun hashCode(): Int {
		return selectedTab.hashCode()
	}

	/** The attendee's company, position and fields, one a line, while the page is shown. */
	class Info(private val model: AttendeeDetailsModel) : AttendeeDetailsTab(AttendeeTabType.INFO) {
		override val titleRes get() = R.string.attendee_tab_info

		override fun createView(context: Context): View = object : LinearLayout(context) {
			private var scope: CoroutineScope? = null

			init {
				orientation = VERTICAL
			}

			override fun onAttachedToWindow() {
				super.onAttachedToWindow()
				// A fresh MainScope is made on each attach because the previous one was cancelled
				// on detach. Since attendee is a StateFlow, its current value arrives at once, and
				// filterNotNull skips the null held before the first load.
				scope = MainScope().also { scope ->
					model.attendee.filterNotNull().onEach { attendee ->
						removeAllViews()
						// Lines are added after removeAllViews, so each new attendee replaces the
						// previous lines instead of appending to them.
						model.infoLines(attendee).forEach { line -> addView(TextView(context).apply { text = line }) }
					}.launchIn(scope)
				}
			}

			override fun onDetachedFromWindow() {
				super.onDetachedFromWindow()
				// scope is still null if the view detaches before ever attaching.
				scope?.cancel()
			}
		}
	}

	/**
	 * The user's meetings with the attendee: the tab's view is resumed while it is attached to
	 * the window and paused when it leaves it.
	 */
	class Meetings(private val model: AttendeeDetailsModel) : AttendeeDetailsTab(AttendeeTabType.MEETING) {
		override val titleRes get() = R.string.attendee_tab_meetings

		override fun createView(context: Context): View = AttendeeMeetingView(context).apply {
			presenter = AttendeeMeetingPresenter(context, model.eventId, model.attendeeId,
				AttendeeMeetingModel(model.eventId, model.attendeeId, context))
			// onResume runs on every attach and onPause on every detach, so the presenter goes
			// through repeated cycles while the page scrolls in and out.
			addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
				override fun onViewAttachedToWindow(v: View) = onResume()

				override fun onViewDetachedFromWindow(v: View) = onPause()
			})
		}
	}

	/** The direct chat with the attendee: the chat thread's view over the room the user shares with them. */
	class Chat(private val model: AttendeeDetailsModel) : AttendeeDetailsTab(AttendeeTabType.CHAT) {
		override val titleRes get() = R.string.attendee_tab_chat

		override fun createView(context: Context): View = createDirectChatView(context, model.eventId, model.attendeeId)
	}
}
