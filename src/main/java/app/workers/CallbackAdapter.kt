/*
 * Adapts one object to many single-method callback interfaces: each instance keeps a source value
 * and a kind number, and every override casts source, and usually its argument, to the types that
 * kind expects before acting. The same kind value picks the branch in accept, apply,
 * onImageAvailable, processNode, attachCompleter and invoke, so an instance built with a
 * mismatched source fails with ClassCastException when called. processNode's default path hands
 * the session's player to source as a PlayerOperation; when that is another CallbackAdapter, its
 * forwardFrame passes the player on to a ValueConsumer's accept, linking the session, player and
 * surface branches.
 */
package app.workers

import android.location.LocationManager
import android.os.RemoteException
import android.view.Surface
import android.widget.TextView
import androidx.camera.core.impl.Q_2
import androidx.camera.core.impl.S_2
import camera.ImageCounter
import codec.CodecFormats
import codec.CodecInfo
import codec.ScoreProvider
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.z_2
import com.google.android.gms.internal.mlkit_vision_barcode.g0_2
import com.google.common.collect.E_2
import com.google.common.collect.ImmutableList
import com.vk.api.sdk.exceptions.VKAuthException
import common.PlaybackSettings
import common.PlayerCommands
import decoder.FrameCounters
import encoding.BufferSource
import extractor.StreamInfo
import extractor.TimeConverter
import forms.FormField
import forms.TextToggleListener
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import kotlin.NoWhenBranchMatchedException
import legacyanalytics.AnalyticsOwner
import legacyanalytics.SessionStats
import login.LoginCallback
import login.SocialToken
import media.ValueConsumer
import monitoring.CompleterResolver
import okhttp3.EventListener
import parsing.ParseResult
import playerutil.ListenerEvent
import playerutil.Numbers
import processing.ClosableOutput
import processing.SurfaceOutputHolder
import results.ResultCallback
import selection.SelectionResult
import session.CommandResult
import session.ControllerCallback
import session.ControllerHandle
import session.ControllerOperation
import session.PlayerOperation
import session.PlayerWrapper
import session.SessionCore
import session.SessionStub
import session.SessionTask
import socialauth.VkLoginHandler
import subtitles.CueEntry
import subtitles.SubtitleCollector
import subtitles.TimedCues
import tasks.DeferredTask
import vkauth.AuthFailure
import auth2.AuthResult
import vkauth.AuthSuccess

/**
 * source is untyped and is cast differently per method and per kind; kind is a val, so one
 * instance runs the same branch of a given method on every call.
 */
class CallbackAdapter(
    val source: Any?,
    val kind: Int
) : CompleterResolver,
    FunctionWithThrowable,
    ListenerEvent,
    Q_2,
    EventListener.Factory,
    com.google.common.base.f_2,
    TimeConverter,
    ValueConsumer,
    ScoreProvider,
    TextToggleListener,
    ResultCallback,
    SessionTask,
    ControllerOperation,
    PlayerOperation {

    /**
     * The owner argument is ignored; only source and kind are stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: AnalyticsOwner, source: Any?, kind: Int) : this(source, kind)

    /**
     * Converts microseconds to a sample index as timeUs * sampleRate / 1,000,000, clamped to
     * 0..totalSamples-1. Example: 2,000,000 us at 44,100 Hz gives 88,200, which becomes 49,999 if
     * the stream has 50,000 samples; a negative time clamps to 0.
     */
    override fun scaleTime(timeUs: Long): Long {
        val piece = source as StreamInfo
        return Numbers.constrain(timeUs * piece.sampleRate / 1_000_000L, 0L, piece.totalSamples - 1L)
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(block: Any?) {
        // Kinds 14 and 15 take TimedCues; kind 26 and every other kind take a PlayerWrapper, with
        // source holding the settings or the Surface.
        when (kind) {
            14 -> {
                val cues      = block as TimedCues
                val collector = source as SubtitleCollector
                val entry     = CueEntry(cues.startTimeUs, io.sentry.hints.h_2.j(cues.cues, cues.durationUs))
                // The entry is queued in pending before any emit, so it is kept even when it
                // starts before the output start time. Example: with outputStartTimeUs 1,000,000,
                // a cue at 500,000 is only queued, while a cue at 1,000,000 is queued and emitted.
                collector.pending.add(entry)
                val startTimeUs = collector.outputStartTimeUs
                // -9223372036854775807L marks an unset start time
                if (startTimeUs == -9223372036854775807L || cues.startTimeUs >= startTimeUs) {
                    collector.emit(entry)
                }
            }
            15 -> {
                // Kind 15 only appends the cues to the E_2 collector held in source; no timing
                // check is made.
                val output = block as TimedCues
                (source as E_2<Any>).add(output)
            }
            26 -> (block as PlayerWrapper).applySettings(source as PlaybackSettings)
            else -> {
                // Default kind: the wrapper's thread is checked first, then U0, B and I(surface)
                // run on the player in that order before w; a null surface passes 0 for both
                // arguments of w, any other surface passes -1.
                val wrapper = block as PlayerWrapper
                val surface = source as Surface?
                wrapper.checkThread()
                val player = wrapper.player as androidx.media3.exoplayer.v_2
                player.U0()
                player.B()
                player.I(surface)
                val size = if (surface == null) 0 else -1
                player.w(size, size)
            }
        }
    }

    /**
     * Kind 1 delegates to u_2.a with source and the LocationManager; kind 10 and all other kinds
     * return the argument unchanged, the cast only rejecting a non-null value of another type with
     * ClassCastException.
     */
    override fun apply(arg1: Any?): Any? =
        when (kind) {
            1 -> io.appmetrica.analytics.location.impl.u_2.a(
                source as io.appmetrica.analytics.location.impl.u_2,
                arg1 as LocationManager
            )
            10 -> arg1 as SelectionResult
            else -> arg1 as ParseResult
        }

    override fun isAllowed(arg1: Any?): Int {
        val value  = arg1 as CodecInfo
        val target = source as z_2
        // A codec qualifies when its mime type equals target.sampleMimeType or the fallback mime type and it
        // supports the format. The result is 1 or 0.
        val canUse = (value.mimeType.equals(target.sampleMimeType) || value.mimeType.equals(CodecFormats.fallbackMimeType(target)))
                && value.supportsFormat(target, false)
        return if (canUse) 1 else 0
    }

    /**
     * Maps a VK auth result onto the LoginCallback: a success with a non-empty access token
     * becomes onSuccess with a SocialToken tagged "vk" that carries the user id as a string and
     * the secret; a success with an empty token becomes onError. Any result that is neither
     * AuthSuccess nor AuthFailure throws NoWhenBranchMatchedException.
     */
    override fun onAuthResult(arg1: Any?) {
        val result   = arg1 as AuthResult
        val callback: LoginCallback = (source as VkLoginHandler).callback
        if (result is AuthSuccess) {
            val token = result.token
            val accessToken = token.accessToken
            if (accessToken.length > 0) {
                callback.onSuccess(SocialToken(accessToken, "vk", token.userId.value.toString(), token.secret))
            } else {
                callback.onError(IllegalStateException("VK auth is successful, but no token received"))
            }
        } else {
            if (result !is AuthFailure) {
                throw NoWhenBranchMatchedException()
            }
            val error: VKAuthException = result.error
            // A failure goes to onCancel when error.b() is true, or when its message is non-null
            // and passes the kotlin.text check against "code = 0"; otherwise it goes to onError
            // and the method returns before onCancel.
            if (!error.b()) {
                val message = error.a()
                if (message == null || !kotlin.text.o_2.i(message, "code = 0", false)) {
                    callback.onError(error)
                    return
                }
            }
            callback.onCancel()
        }
    }

    override fun onImageAvailable(reader: S_2) {
        when (kind) {
            6 -> {
                val counter = source as ImageCounter
                // Only the counter increment is under counter.lock; handleImage runs after the
                // lock is released.
                synchronized(counter.lock) {
                    counter.pendingCount++
                }
                counter.handleImage(reader)
            }
            else -> {
                // Other kinds: any object returned by reader.H() is logged under the CaptureNode
                // tag and closed, and an IllegalStateException raised here is swallowed, so the
                // listener does not throw it.
                try {
                    val image: AutoCloseable? = reader.H()
                    if (image != null) {
                        g0_2.b()
                        kotlin.collections.A_2.w("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $image")
                        image.close()
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
        }
    }

    override fun processNode(
        core: SessionCore,
        controller: ControllerHandle,
        seq: Int
    ): Any? {
        val outer = source
        // Kind 25 passes source, as an ImmutableList, to core.handleItems and returns its result.
        // Other kinds forward the player and then send CommandResult(0) for seq, skip both once
        // the core is released, and return v_2.v in either case.
        return when (kind) {
            25 -> core.handleItems(controller, outer as ImmutableList<*>)
            else -> {
                val immediate = com.google.common.util.concurrent.v_2.v
                if (!core.isReleased()) {
                    val player = core.playerWrapper
                    (outer as PlayerOperation).forwardFrame(player, controller)
                    // The result is sent only after forwardFrame returns; if forwardFrame throws,
                    // no result reaches the controller.
                    SessionStub.sendResult(controller, seq, CommandResult(0))
                }
                com.google.common.util.concurrent.v_2.v
            }
        }
    }

    /**
     * Each kind stores the completer on the object in source and returns a label naming it. The
     * default kind instead posts DeferredTask(29, fetcher, c) to the encoder's executor, so the
     * work tied to the completer runs there rather than on the caller's thread.
     */
    override fun attachCompleter(c: androidx.concurrent.futures.b_2): Any {
        return when (kind) {
            0 -> {
                val listener = source as RequestListener
                listener.completer = c
                "RequestCompleteListener[$listener]"
            }
            12 -> {
                val future = source as SurfaceOutputHolder
                future.completer = c
                "SettableFuture hashCode: " + future.hashCode()
            }
            13 -> {
                val surface = source as ClosableOutput
                surface.closeCompleter = c
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                val fetcher = source as BufferSource
                fetcher.encoder.executor.execute(DeferredTask(29, fetcher, c))
                "fetchData"
            }
        }
    }

    @Throws(RemoteException::class)
    override fun writeTo(callback: ControllerCallback, seq: Int) {
        // Sends the PlayerCommands held in source to the controller under the given seq; a
        // RemoteException from send propagates to the caller.
        callback.send(seq, source as PlayerCommands)
    }

    /**
     * Ignores controller and hands the player to source as a ValueConsumer; when that consumer is
     * a CallbackAdapter, its accept runs the kind 26 or default branch, both of which take a
     * PlayerWrapper.
     */
    override fun forwardFrame(player: PlayerWrapper, controller: ControllerHandle) {
        (source as ValueConsumer).accept(player)
    }

    /**
     * Kind 2 records source as the last playback error, replacing any earlier one. Other kinds add
     * the counters in source to the running totals, e.g. 3 dropped plus a sample of 2 gives 5, and
     * rendered counts accumulate the same way.
     */
    override fun invoke(arg1: Any?) {
        val total = arg1 as SessionStats
        when (kind) {
            2 -> total.lastError = source as ExoPlaybackException
            else -> {
                val sample = source as FrameCounters
                total.droppedBufferCount = total.droppedBufferCount + sample.droppedBuffers
                total.renderedBufferCount += sample.renderedBuffers
            }
        }
    }

    /**
     * The TextView argument is ignored; only the FormField in source has its enabled flag changed.
     */
    override fun setEnabledFlag(view: TextView, flag: Boolean) {
        (source as FormField).isEnabled = flag
    }
}
