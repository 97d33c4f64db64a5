/*
 * Routes many unrelated callbacks through one class: each override reads the tag [u] to pick a
 * branch and casts [v] to the object that branch needs, so a caller must pair the tag with a
 * matching target when constructing. The branches cover app update results, map refresh, completer
 * wiring, player and session-statistics listener events, message expand toggles, toolbar menu
 * clicks, pull-to-refresh and a polls flow. A tag with no explicit case falls into a method's
 * final branch. A mismatched tag and target only fails, as a cast exception, when the callback
 * runs.
 */
package androidx.activity.compose

import app.matrix.PlayerAttributes
import app.matrix.PlayerListener
import app.matrix.PlayerMetadata
import app.matrix.PlayerTracks

import tasks.DispatchRunnable

import android.app.Activity
import android.os.SystemClock
import android.view.MenuItem
import android.widget.TextView

import androidx.compose.runtime.J0_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.s_2
import androidx.swiperefreshlayout.widget.n_2

import preview.PreviewController
import preview.TextureViewPreview

import textstate.ExpandListener

import analytics.AnalyticsEventTime
import analytics.SessionStats
import app.core.dispatch.MultiModeHolder
import captions.CaptionGroup
import com.syrefen.R
import com.syrefen.attendees.ui.pager.AttendeesPagerPresenter
import com.syrefen.attendees.ui.pager.AttendeesPagerRouter
import com.syrefen.attendees.ui.pager.AttendeesView2
import com.syrefen.auth.common.state.AuthStateController
import com.syrefen.auth.root.AuthRootPresenter
import com.syrefen.auth.root.AuthRootView
import com.syrefen.messaging.MessageViewHolder
import com.syrefen.courses.Courses
import com.syrefen.courses.CoursesView
import com.syrefen.courses.CoursesViewModelImpl
import com.syrefen.db.StatementBinder
import com.syrefen.maps.google.common.MapController
import com.syrefen.mediaviewer.service.TransformingFlow
import com.syrefen.messaging.MessageItemView
import com.syrefen.multievent.ui.list.EventsView
import com.syrefen.pager.PagerView2
import com.syrefen.pager.TabSource
import com.syrefen.polls.ui.polls.Polls
import com.syrefen.polls.ui.polls.PollsTabContent
import com.syrefen.polls.ui.polls.PollsTabView
import com.syrefen.polls.ui.polls.PollsViewModelImpl
import com.syrefen.service.appupdate.AppUpdateController
import com.syrefen.ui.schedule.regular.RegularScheduleView
import com.google.android.gms.internal.mlkit_vision_barcode.n0_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.w_2
import completer.CompleterResolver
import decoding.DecoderStats
import events.ListenerEvent
import flowsource.FlowProvider
import holders.ValueHolder
import logging.Logger
import result.LaunchResult
import result.ResultCallback
import schedule.SearchablePresenter
import transform.AsyncTransform

import source.LoadInfo
import source.MediaLoadInfo

import java.io.IOException

import kotlinx.coroutines.flow.Flow as h_2

import menu.MenuItemClickListener
import menu.PopupItemClickListener

/**
 * Several small callbacks merged into one class; [u] selects which callback an instance runs
 * and [v] holds the object that callback works on.
 */
class b_2 : ResultCallback, AsyncTransform, CompleterResolver, ListenerEvent, MenuItemClickListener,
    PopupItemClickListener, n_2, ExpandListener, FlowProvider, OnSuccessListener<Any?>, TabSource {

    /**
     * Tag read by the when-blocks; the tags handled here range from 0 to 24, and a,
     * onExpandChanged, onSuccess and value ignore it.
     */
    val u: Int
    /**
     * Target object, whose runtime type must match what the branch chosen by [u] casts it to, for
     * example a MapController for tag 21 or a PollsTabView for the refresh fallback.
     */
    val v: Any

    /**
     * Builds the tag-15 variant and keeps only mediaLoadInfo, which the final branch of invoke
     * reads to copy dataType into SessionStats.
     */
    constructor(
        eventTime: AnalyticsEventTime,
        loadInfo: LoadInfo,
        mediaLoadInfo: MediaLoadInfo,
        error: IOException,
        wasCanceled: Boolean
    ) {
        this.u = 15
        this.v = mediaLoadInfo
    }

    /**
     * Keeps the given tag and target; eventTime is not stored.
     */
    constructor(eventTime: AnalyticsEventTime, target: Any, kind: Int) {
        this.u = kind
        this.v = target
    }

    constructor(target: Any, kind: Int) {
        this.u = kind
        this.v = target
    }

    /**
     * Scales the value from state.k.d() by factor: with d() returning 8 and factor 0.5 the result
     * is 4.
     */
    fun a(factor: Float): Float {
        val state = v as androidx.constraintlayout.compose.n_2
        return state.k.d() * factor
    }

    /**
     * Tag 2 applies the stored function to input and returns its result as w_2; any other tag
     * ignores input and returns the next future from the PreviewController's delegate.
     */
    override fun apply(input: Any?): w_2 {
        when (u) {
            2 -> {
                val transform = v as Function1<Any?, Any?>
                return transform.invoke(input) as w_2
            }
        }
        return (v as PreviewController).delegate.nextFuture()
    }

    /**
     * Tag 21 refreshes the map and tag 0 passes result to the function held in the J0_2 value;
     * every other tag treats result as an app update launch result.
     */
    override fun onResult(result: Any?) {
        when (u) {
            21 -> {
                val controller = v as MapController
                controller.refresh()
            }
            0 -> ((v as J0_2).value as Function1<Any?, Any?>).invoke(result)
            else -> {
                val launchResult = result as LaunchResult
                val controller = v as AppUpdateController

                // Result codes other than OK and CANCELED change nothing here except the
                // forceUpdate reset below.
                when (launchResult.resultCode) {
                    Activity.RESULT_OK -> {
                        Logger.log("AppUpdate", "User's approval is granted. Downloading update")
                    }
                    Activity.RESULT_CANCELED -> {
                        // A forced update that is cancelled closes the activity; an optional one
                        // is only marked as declined.
                        if (controller.forceUpdate) {
                            controller.activity.finish()
                        } else {
                            controller.updateDeclined = true
                        }
                    }
                }

                // Runs after every result code, so forceUpdate is cleared even after a cancel has
                // finished the activity.
                controller.forceUpdate = false
            }
        }
    }

    /**
     * Tag 1 runs a DispatchRunnable of kind 15 with the holder and completer on the executor from
     * n0_2.d() and returns a label; any other tag stores the completer in the TextureViewPreview's
     * nextFrameCompleter.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.b_2): Any {
        when (u) {
            1 -> {
                val holder = v as MultiModeHolder
                n0_2.d().execute(DispatchRunnable(15, holder, completer))
                // Label example: at uptime 5000 ms the result is the holder's string followed by "
                // [fetch@5000]".
                return "$holder [fetch@${SystemClock.uptimeMillis()}]"
            }
            else -> {
                (v as TextureViewPreview).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Delivers the stored payload to one listener: tags 4 to 8 call a PlayerListener method, 13
     * and 14 update SessionStats, and every other tag, such as 15, copies dataType from a
     * MediaLoadInfo.
     */
    override fun invoke(listener: Any?) {
        when (u) {
            7 -> (listener as PlayerListener).onStateChanged((v as s_2).u.M)
            5 -> (listener as PlayerListener).onTracksChanged(v as PlayerTracks)
            6 -> (listener as PlayerListener).onCaptions(v as CaptionGroup)
            4 -> (listener as PlayerListener).onAttributesChanged(v as PlayerAttributes)
            8 -> (listener as PlayerListener).onMetadataChanged(v as PlayerMetadata)
            13 -> (listener as SessionStats).error = v as ExoPlaybackException
            14 -> {
                val stats = listener as SessionStats
                val delta = v as DecoderStats
                // Counts accumulate rather than replace: stats at 3 dropped plus a delta of 2
                // gives 5.
                stats.droppedCount += delta.dropped
                stats.skippedCount += delta.skipped
            }
            else -> {
                val stats = listener as SessionStats
                stats.dataType = (v as MediaLoadInfo).dataType
            }
        }
    }

    /**
     * Does nothing when the view has no bound item; otherwise passes the message id and the new
     * expanded flag to expandAction.
     */
    override fun onExpandChanged(view: TextView, expanded: Boolean) {
        val itemView = v as MessageItemView
        val item = itemView.item ?: return
        itemView.expandAction.invoke(item.getMessage().id, expanded)
    }

    /**
     * Returns true only when a branch handled the click, and unmatched item ids fall through to
     * false, leaving the click unconsumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (u) {
            17 -> {
                val view: PagerView2 = v as AttendeesView2
                if (item.itemId == R.id.mSearch) {
                    val presenter = view.getPresenter() as AttendeesPagerPresenter
                    // Each tracker records search_activated before the router opens search.
                    for (tracker in presenter.analytics.trackers) {
                        (tracker as EventTracker).track(null, "search_activated")
                    }
                    (presenter.router as AttendeesPagerRouter).openSearch.invoke()
                    return true
                }
            }
            18 -> {
                val view = v as AuthRootView
                // Both account actions read the same presenter state; closeAccount also receives
                // the settings, while signOut takes only the account.
                if (item.itemId == R.id.mCloseAccount) {
                    val state = (view.getPresenter() as AuthRootPresenter).state
                    ((state.stateHolder as ValueHolder).value as AuthStateController)
                        .closeAccount(state.account, state.settings)
                    return true
                }
                if (item.itemId == R.id.mSignOut) {
                    val state = (view.getPresenter() as AuthRootPresenter).state
                    ((state.stateHolder as ValueHolder).value as AuthStateController)
                        .signOut(state.account)
                    return true
                }
            }
            19 -> {
                val holder = v as MessageViewHolder
                if (item.itemId == R.id.mdEdit) {
                    holder.actions?.onEdit?.invoke(holder.getMessageId())
                } else if (item.itemId == R.id.mdDelete) {
                    holder.actions?.onDelete?.invoke(holder.getMessageId())
                }

                // Tag 19 consumes every click, even for ids other than edit and delete; if actions
                // or the matching callback is null, no call is made.
                return true
            }
            24 -> {
                // Tag 24 delegates to EventsView's static handler and reports the click as handled
                // whatever that handler does.
                EventsView.handleMenuItemClick(v as EventsView, item)
                return true
            }
            else -> {
                // Fallback tag: a search click on the schedule view goes to its
                // SearchablePresenter.
                val view: PagerView2 = v as RegularScheduleView
                if (item.itemId == R.id.mSearch) {
                    (view.getPresenter() as SearchablePresenter).onSearchClicked()
                    return true
                }
            }
        }

        return false
    }

    /**
     * Tag 20 sends REFRESH to the courses view model; any other tag sends REFRESH to the polls
     * view model.
     */
    override fun onRefresh() {
        when (u) {
            20 -> {
                val view = v as CoursesView
                (view.viewModel as CoursesViewModelImpl).perform(Courses.Operation.REFRESH)
            }
            else -> {
                val view = v as PollsTabView
                (view.viewModel as PollsViewModelImpl).perform(Polls.Operation.REFRESH)
            }
        }
    }

    /**
     * Passes result unchanged to the StatementBinder, whatever the tag.
     */
    override fun onSuccess(result: Any?) {
        (v as StatementBinder).invoke(result)
    }

    /**
     * Builds two nested TransformingFlow stages over the polls view model state: kind 12 wraps the
     * state, and kind 13 wraps that stage; both use the same content.
     */
    override fun value(): h_2<*> {
        val content = v as PollsTabContent
        val state = (content.viewModel as PollsViewModelImpl).state
        val mapped = TransformingFlow(state, content, 12)
        return TransformingFlow(mapped, content, 13)
    }
}
