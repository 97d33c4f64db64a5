/*
 * Runs one of many deferred actions as a Runnable: the constructor fixes a source object, two
 * arguments and a kind, and run casts them to the types that kind needs, so values that do not
 * match their kind fail with ClassCastException only when the task runs. The actions cover request
 * monitoring, emoji font loading, camera surface requests, chaining futures, player session
 * dispatch, fragment and view transitions, media period tracking and web error reporting. Kind 7
 * checks for the main thread itself before it changes anything.
 */
package app.workers

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.a0_2
import androidx.camera.core.impl.m0_2
import androidx.core.view.A0_2
import androidx.fragment.app.F0_2
import androidx.fragment.app.K0_2
import androidx.fragment.app.K_2
import androidx.fragment.app.S0_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.P_2
import androidx.media3.exoplayer.I_2
import camera.PendingSurface
import checks.Conditions
import com.syrefen.network.ApiException
import com.syrefen.network.NetworkException
import com.syrefen.web.js.JsContentManager
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.q0_2
import com.google.android.gms.internal.mlkit_vision_barcode.V_2
import com.google.android.gms.internal.mlkit_vision_barcode.W_2
import com.google.android.gms.internal.mlkit_vision_barcode.g0_2
import com.google.android.gms.internal.mlkit_vision_barcode.n6_2
import com.google.android.gms.internal.mlkit_vision_common.Q2_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.C_2
import com.google.common.util.concurrent.q_2
import com.google.common.util.concurrent.t_2
import com.google.common.util.concurrent.w_2
import com.belrozo.videobox.fragment.settings.SendLogHelper
import com.belrozo.videobox.sip.server.CmmSIPVoiceMailItem
import com.belrozo.videobox.view.sip.coverview.PBXVoicemailListCoverView
import com.belrozo.videobox.view.sip.livetranscript.PBXLiveTranscriptFragment
import common.PeriodInfo
import common.PlayerHandle
import effects.EffectProcessor
import emoji.FontLoadingConfig
import emoji.FontMetadataLoader
import emoji.LoadCallback
import emoji.MetadataLoader
import encoding.BufferSource
import encoding.ObserverTask
import holders.PairHolder
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.A_2
import legacyanalytics.LegacyEventCollector
import legacysource.LegacyPeriodId
import legacysource.MediaLoadInfo
import media.Verify
import mediaevents.ErrorListener
import mediaevents.ListenerTarget
import media.period.PeriodId
import monitoring.RequestEntry
import playback.EventCollector
import playback.SurfaceControlApi
import preview.SurfaceViewPreview
import processing.FrameUpdateListener
import processing.GlProcessor
import processing.OutputSurface
import queue.PeriodTracker
import session.CompatTask
import session.ControllerHandle
import session.CommandResult
import session.MediaKeyHandler
import session.PlayerTask
import session.SessionCore
import sessionevents.EventDispatch
import sessionevents.SessionErrorListener
import surfaces.SurfaceCallback
import us.zoom.proguard.v41
import video.SurfaceSyncHelper
import wrappers.ListenerWrapper

/**
 * kind is read only in run; argA and argB may be null where a branch casts them to a nullable
 * type, such as the errors in kinds 2, 18, 23, 24 and the default, and the old observer in kind
 * 14.
 */
class TaskRunner2(
    val source: Any?,
    val argA: Any?,
    val argB: Any?,
    val kind: Int
) : Runnable {

    // Each kind is a separate deferred action; the three arguments mean something different per kind.
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0  -> {
                // argA appears only in the log message; the entry removed from the monitor's
                // listeners is argB.
                val monitor = source as RequestMonitor
                Log.d("RequestMonitor", "RequestListener " + (argA as RequestListener) + " done " + monitor)
                (monitor.listeners as MutableList<Any?>).remove(argB as RequestEntry)
            }
            1  -> {
                val config   = source as FontLoadingConfig
                val latch    = argA as W_2
                val executor = argB as ThreadPoolExecutor
                // A null font config throws inside the try, so it reaches the same catch as any
                // other failure: the latch receives the throwable through e and the executor is
                // shut down.
                try {
                    val fontConfig = V_2.a(config.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = fontConfig.loader as FontMetadataLoader
                    // The executor is stored under the loader's lock before load is called with a
                    // LoadCallback built from the same latch and executor.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    (fontConfig.loader as MetadataLoader).load(LoadCallback(latch, executor))
                } catch (e: Throwable) {
                    latch.e(e)
                    executor.shutdown()
                }
            }
            2  -> {
                // Forwards the dispatch's window index and period id together with a possibly null
                // error.
                val dispatch = source as EventDispatch
                val error    = argB as Exception?
                (argA as SessionErrorListener).onSessionError(dispatch.windowIndex, dispatch.periodId, error)
            }
            3  -> {
                val holder = source as GlProcessor
                // Runs exactly one of the two runnables, argA when the processor is released and
                // argB otherwise; kind 5 does the same for an EffectProcessor.
                if (holder.isReleased) (argA as Runnable).run() else (argB as Runnable).run()
            }
            4  -> (source as com.google.common.reflect.m_2).k(argA as OutputSurface, argB as Map.Entry<*, *>)
            5  -> {
                val coordinator = source as EffectProcessor
                if (coordinator.isReleased) (argA as Runnable).run() else (argB as Runnable).run()
            }
            6  -> {
                val recorder = source as androidx.camera.video.d_2
                // A previous request that was never provided is marked not provided before it is
                // replaced; then the new request and timebase are stored and passed to g with
                // true.
                val current  = recorder.n
                if (current != null && !current.isProvided()) {
                    recorder.n.markNotProvided()
                }
                val request  = argA as PendingSurface
                val timebase = argB as Timebase
                recorder.n = request
                recorder.o = timebase
                recorder.g(request, timebase, true)
            }
            7  -> {
                // The flag in source is set only after the main-thread check passes; the callback
                // is then removed from both config.b.y and config.e.
                Conditions.checkState("Surface update cancellation should only occur on main thread.", g0_2.c())
                (source as AtomicBoolean).set(true)
                val callback = argB as SurfaceCallback
                val config: m0_2 = argA as androidx.camera.core.impl.n0_2
                (config.b.y as ArrayList<Any?>).remove(callback)
                config.e.remove(callback)
            }
            8  -> {
                val outputStream = source as w_2
                val listener     = argA as C_2
                val callback     = argB as q_2
                // Chains a transformation: the value read from outputStream by t_2.g goes through
                // callback.apply and the outcome to listener.n. Cancellation calls
                // listener.cancel(false); an ExecutionException is unwrapped to its cause, or kept
                // when the cause is null; RuntimeException and Error reach listener.m as they are.
                // Each return leaves run, not only the branch.
                val value = try {
                    t_2.g(outputStream)
                } catch (e: CancellationException) {
                    listener.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    listener.m(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    listener.m(e)
                    return
                } catch (e: Error) {
                    listener.m(e)
                    return
                }
                // Failures thrown by callback.apply or by listener.n are caught here and also
                // reported through listener.m.
                try {
                    listener.n(callback.apply(value))
                } catch (t: Throwable) {
                    listener.m(t)
                }
            }
            9  -> {
                val future = source as C_2
                val task   = argA as ObserverTask
                val result = argB as CommandResult
                try {
                    // The task runs and the result is set only when future.u is not an a_2; a
                    // throwable from either step is passed to future.m instead.
                    if (future.u !is com.google.common.util.concurrent.a_2) {
                        task.run()
                        future.l(result)
                    }
                } catch (t: Throwable) {
                    future.m(t)
                }
            }
            10 -> {
                val buffers   = source as BufferSource
                val observers = buffers.observers as MutableMap<Any?, Any?>
                val observer  = argA as a0_2
                val executor  = argB as Executor
                // Assignment replaces the executor of an observer already in the map. The observer
                // is then sent the state read right after registering, on its own executor,
                // through ObserverTask kind 0.
                observers[observer] = executor
                val state = buffers.state
                executor.execute(ObserverTask(0, observer, state))
            }
            11 -> {
                // The order is fixed: argA runs first, and the controller is removed from the
                // registry afterwards.
                val session = source as SessionCore
                (argA as Runnable).run()
                session.controllers.registry.remove(argB as ControllerHandle)
            }
            12 -> {
                val holder     = source as MediaKeyHandler
                val controller = holder.core
                val info       = argA as ControllerHandle
                // A system controller gets the key event dispatched directly; any other controller
                // gets CompatTask 7 dispatched through the compat stub with its remote caller.
                // pending is cleared on both paths.
                if (controller.isSystemController(info)) {
                    controller.dispatchMediaKey(argB as KeyEvent, false)
                } else {
                    val caller = info.remote
                    val stub   = controller.compatStub
                    stub.dispatch(1, CompatTask(stub, 7), caller, true)
                }
                holder.pending = null
            }
            13 -> {
                val controller = source as SessionCore
                // Once the session core is released, the PlayerTask is dropped without running.
                if (!controller.isReleased()) {
                    n6_2.b(controller.playerWrapper, argB as PlayerTask)
                }
            }
            14 -> {
                val liveData: LiveData<Any?> = (source as PairHolder).first as P_2<Any?>
                // An earlier observer, if given, is removed first, so argB becomes the forever
                // observer in its place; a null argA only adds argB.
                val observer = argA as U_2?
                if (observer != null) liveData.removeObserver(observer)
                liveData.observeForever(argB as U_2)
            }
            15 -> {
                val container = source as ViewGroup
                val effect    = argB as androidx.fragment.app.g_2
                // The view transition of argA ends before effect.c.a.c is called with the effect.
                container.endViewTransition(argA as View)
                effect.c.a.c(effect)
            }
            16 -> {
                val info        = argB as androidx.fragment.app.p_2
                val inFragment: K_2  = (source as S0_2).c
                val outFragment: K_2 = (argA as S0_2).c
                val transitionImpl: K0_2 = F0_2.a
                // info.o picks which fragment's enter transition callback is read: outFragment
                // when true, inFragment when false.
                if (info.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            17 -> {
                val listener  = source as I_2
                val items     = (argA as com.google.common.collect.E_2<*>).build()
                val collector: EventCollector = listener.c
                val player: PlayerHandle = collector.player
                val tracker: PeriodTracker = collector.periodQueue
                // The period list is replaced by the built items. Only a non-empty list moves the
                // playing id to its first item and the reading id to argB; an empty list leaves
                // both as they were. Example: items [p1, p2] with argB p2 gives playing p1 and
                // reading p2.
                tracker.periodList = ImmutableList.t(items)
                if (!items.isEmpty()) {
                    tracker.playingPeriodId = items[0] as PeriodId
                    tracker.readingPeriodId = argB as PeriodId
                }
                // The current period id is resolved from the player, list, playing id and period
                // only while it is null; an existing value is kept even when the list changed.
                // refresh then runs with the player's current timeline in both cases.
                if (tracker.currentPeriodId as PeriodId? == null) {
                    tracker.currentPeriodId = PeriodTracker.resolveCurrentPeriodId(
                        player,
                        tracker.periodList as ImmutableList<*>?,
                        tracker.playingPeriodId as PeriodId?,
                        tracker.period as PeriodInfo?
                    )
                }
                tracker.refresh(player.currentTimeline())
            }
            18 -> {
                val collector = ((source as io.sentry.internal.debugmeta.c_2).w as ListenerWrapper).listener as EventCollector
                // The Pair carries the window index first and the period id second, both nullable;
                // kinds 23 and 24 unpack theirs the same way.
                val pair = argA as Pair<*, *>
                collector.onSessionManagerError(pair.first as Int?, pair.second as PeriodId?, argB as Exception?)
            }
            19 -> {
                val callback = (source as SurfaceViewPreview).surfaceCallback
                // Pending state on the callback is cleared before the new request is examined.
                callback.clearPending()
                val skip    = callback.skipNextRequest
                val request = argA as PendingSurface
                // skipNextRequest is consumed once: the flag is reset, the request is marked not
                // provided and its completer receives null, so one request is declined per setting
                // of the flag.
                if (skip) {
                    callback.skipNextRequest = false
                    request.markNotProvided()
                    request.completer.b(null)
                } else {
                    callback.surfaceRequest = request
                    callback.updateListener = argB as FrameUpdateListener
                    val resolution = request.resolution
                    callback.targetSize = resolution
                    callback.surfaceProvided = false
                    // When tryComplete fails, the holder's fixed size is set to the request
                    // resolution, e.g. 1920x1080, while waiting for a new surface; the stored
                    // request, listener and target size remain for a later attempt.
                    if (!callback.tryComplete()) {
                        A_2.a("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.preview.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
            20 -> {
                val helper = source as SurfaceSyncHelper
                val rootSurfaceControl = (argA as SurfaceView).rootSurfaceControl
                // View.getRootSurfaceControl returns null when the view is not attached to a
                // window, and then nothing runs, argB included. Otherwise the group is stored on
                // the helper, adding the root surface control must succeed, argB runs, and only
                // then is the transaction applied.
                if (rootSurfaceControl != null) {
                    val group = androidx.credentials.n_2.g()
                    helper.syncGroup = group
                    Verify.checkState(group.add(rootSurfaceControl, us.zoom.apm.stats.a_2(4)))
                    (argB as Runnable).run()
                    SurfaceControlApi.applyTransaction(rootSurfaceControl, A0_2.e())
                }
            }
            21 -> {
                val webView: WebView = (source as JsContentManager).webView
                val throwable = argB as Throwable
                // The error key follows the throwable's class: ApiException maps to error.server,
                // NetworkException to error.network, anything else to error.unknown. It is passed
                // as the only argument, with the element id, to Q2_2.b.
                val args = arrayOf<Any?>(
                    when (throwable) {
                        is ApiException     -> "error.server"
                        is NetworkException -> "error.network"
                        else                -> "error.unknown"
                    }
                )
                val elementId = argA as String
                Q2_2.b(webView, elementId, args)
            }
            22 -> {
                val listener  = source as com.google.android.exoplayer2.P_2
                val items     = (argA as com.google.common.collect.E_2<*>).build()
                val collector: LegacyEventCollector = listener.c
                val player: e0_2 = collector.player
                val tracker: PeriodTracker = collector.periodQueue
                // Same steps as kind 17 for the legacy player: list replaced, playing and reading
                // ids set only for a non-empty list, current id resolved only when null, then
                // refreshLegacy with player.m0().
                tracker.periodList = ImmutableList.t(items)
                if (!items.isEmpty()) {
                    tracker.playingPeriodId = items[0] as LegacyPeriodId
                    tracker.readingPeriodId = argB as LegacyPeriodId
                }
                if (tracker.currentPeriodId as LegacyPeriodId? == null) {
                    tracker.currentPeriodId = PeriodTracker.resolveLegacyPeriodId(
                        player,
                        tracker.periodList as ImmutableList<*>?,
                        tracker.playingPeriodId as LegacyPeriodId?,
                        tracker.period as q0_2?
                    )
                }
                tracker.refreshLegacy(player.m0())
            }
            23 -> {
                val collector = ((source as PairHolder).second as ListenerWrapper).listener as LegacyEventCollector
                val pair = argA as Pair<*, *>
                collector.onFormatChanged(pair.first as Int?, pair.second as LegacyPeriodId?, argB as MediaLoadInfo?)
            }
            24 -> {
                val collector = ((source as PairHolder).second as ListenerWrapper).listener as LegacyEventCollector
                val pair = argA as Pair<*, *>
                collector.onSessionError(pair.first as Int?, pair.second as LegacyPeriodId?, argB as Exception?)
            }
            25 -> {
                val intent     = argA as Intent
                val completion = argB as TaskCompletionSource<Any?>
                val service    = source as com.google.firebase.messaging.g_2
                // completion.setResult(null) sits in finally, so the task completes even when
                // handleIntent throws; that exception still propagates out of run.
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            // Kinds 26 to 28 only unpack their three values and pass them to a static helper.
            26 -> SendLogHelper.b(source as Context, argA as SendLogHelper, argB as SendLogHelper.a_2)
            27 -> PBXVoicemailListCoverView.p(source as CmmSIPVoiceMailItem, argA as PBXVoicemailListCoverView, argB as v41)
            28 -> {
                val lines    = argA as List<Any?>
                val fragment = argB as PBXLiveTranscriptFragment
                PBXLiveTranscriptFragment.S3(source as String, lines, fragment)
            }
            else -> {
                // Default kind: reports a possibly null error to the ErrorListener with the
                // target's window index and period id.
                val target = source as ListenerTarget
                val error  = argB as Exception?
                (argA as ErrorListener).onError(target.windowIndex, target.periodId, error)
            }
        }
    }
}
