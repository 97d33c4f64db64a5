package com.syrefen.attendees.ui.details.meetings

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.syrefen.attendees.ui.details.AttendeeMeetingScope
import com.syrefen.meetings.data.Meeting
import com.syrefen.ui.view.LoadingView
import com.syrefen.ui.view.UnavailableDataView
import com.syrefen.view.fadeInWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The presenter of an attendee's meetings tab: the meetings of the signed-in profile with the
 * attendee [attendeeId] of the event [eventId], their options menu (accept, reply, change, cancel).
 */
internal class AttendeeMeetingPresenter(
  val context: Context,
  val eventId: Long,
  val attendeeId: Long,
  val model: AttendeeMeetingModel,
  val scope: CoroutineScope = MainScope(),
) : MeetingsPresenter, CoroutineScope by scope {

  /** The tab's router: the meetings service that its screens need, the Flow context they open in. */
  val details = AttendeeMeetingScope(context)

  /** The view while it is resumed; onPause clears it. */
  var view: AttendeeMeetingView? = null

  /** The last loaded list of rows. */
  var itemsState: MeetingItemList? = null

  /** The meeting whose options menu was opened last. */
  private var selected: LocationItem? = null

  /** The view whose prompts the invite shows (sign in, set the meeting times). */
  val client: AttendeeMeetingView? get() = view

  /**
   * The meetings as rows: each meeting with its subject, time and place; while none of them is open
   * (waiting or arranged), the invite button below them.
   */
  fun render(view: AttendeeMeetingView, meetings: List<Meeting>) {
    val rows: List<Any> = meetings.map { LocationItem(it.id, it.subject, it.startTime, it.locationName) }
    val open = meetings.any { it.status != Meeting.Status.Canceled && it.status != Meeting.Status.Finished }
    bind(view, MeetingItemList(if (open) rows else rows + MeetingsModel.Action))
  }

  suspend fun bind() {
    // Launched in the presenter's scope, so bind returns without waiting for seeMeetings.
    launch { model.seeMeetings() }
  }

  fun bind(view: AttendeeMeetingView, state: BookingItem) {
    when (state) {
      Loading -> {
        val unavailable = (view as AttendeeMeetingLayout).views.y
        unavailable.fadeInWithDefaults { unavailable.showLoading() }
        (view as AttendeeMeetingLayout).pool.x(emptyList<Any>())
      }
      is MeetingItemList -> {
        // Only a loaded list is stored in itemsState; Loading keeps the previous value.
        itemsState = state
        with((view as AttendeeMeetingLayout).views.y) { visibility = View.GONE }
        (view as AttendeeMeetingLayout).pool.x(state.items)
      }
    }
  }

  suspend fun unbind() {
    // Like bind, this launches seeMeetings and returns without waiting for it.
    launch { model.seeMeetings() }
  }

  override fun onMeetingClicked(item: LocationItem, anchor: View) {
    selected = item
    launch { onOptionsMenuClicked(item.id, anchor) }
  }

  /** The invite button: the meeting details for a new invitation, once signed in with meeting times set. */
  override fun onScheduleClicked() {
    launch { onInviteButtonClicked() }
  }

  override fun onDeleteClicked(view: AttendeeMeetingView) {
    val item = selected ?: return
    launch { onCancelConfirmed(view, item) }
  }
}

/** The views of the meetings tab that the presenter drives: w the progress frame, x its loading view, y the unavailable view. */
internal class AttendeeMeetingViews(val w: FrameLayout, val x: LoadingView, val y: UnavailableDataView)

internal val AttendeeMeetingLayout.views: AttendeeMeetingViews
  get() = AttendeeMeetingViews(binding.w as FrameLayout, binding.x as LoadingView, binding.y as UnavailableDataView)
