/*
 * Routes many unrelated callbacks through one class. Each interface method casts target to the
 * type it expects and then either forwards to a static helper or changes the target's state. Where
 * one interface serves several callers, kind picks the branch. The paths cover Sentry scope
 * updates, building track candidate lists, posting a gzip JSON batch over HTTP and mapping the
 * status to a result, vsync timing from the display refresh rate, and UI hooks for tabs, refresh
 * and mb0 events. An instance holds only target and kind, both fixed at construction, and a kind
 * paired with the wrong target type fails with ClassCastException at the cast.
 */
package app.callbacks

import android.app.usage.UsageStatsManager
import android.util.Log
import android.view.Display
import androidx.camera.core.impl.w_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.internal.mlkit_vision_barcode.m5_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.ImmutableList
import com.google.firebase.encoders.EncodingException
import app.compat.ImageFieldBinding
import app.json.JsonEncoderConfig
import app.json.JsonValueWriter
import logging.Logger
import app.playback.MediaTrackGroup
import app.trackselection.ChatItem
import app.trackselection.ImageTrackCandidate
import app.trackselection.TrackInfoFactory
import app.transport.TransportBackend
import app.transport.TransportRequest
import app.transportdata.BatchResponse
import app.video.FrameReleaseHelper
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.F2_2
import io.appmetrica.analytics.impl.I5_2
import io.appmetrica.analytics.impl.e2_2
import io.sentry.B0
import io.sentry.C0_2
import io.sentry.D0_2
import io.sentry.PropagationContext
import io.sentry.android.replay.capture.o_2
import io.sentry.protocol.r_2
import io.sentry.t1_2
import io.sentry.v1_2
import io.sentry.x1_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsBottomView
import us.zoom.feature.videoeffects.ui.avatar.customized.ZmCreateCustomized3DAvatarActivity
import us.zoom.plist.fragment.PListFragment
import us.zoom.plist.newplist.fragment.ZmRecyclerPListFragment
import us.zoom.plist.view.PListActivity
import us.zoom.proguard.jt1
import us.zoom.proguard.mb0
import us.zoom.proguard.vl1
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.fragment.ZMTipFragment
import us.zoom.zimmsg.StarredMessageActivity
import us.zoom.zimmsg.chats.IMThreadsFragment
import us.zoom.zimmsg.contacts.ShowMyQrCodeFragment
import us.zoom.zimmsg.draft.sentmessage.MMRecentSentMessagesFragment
import us.zoom.zimmsg.filecontent.MMContentSearchFilesListView
import us.zoom.zimmsg.filecontent.MMContentSearchMessagesListView
import us.zoom.zimmsg.filecontent.MMSessionFilesFragment

/**
 * Shared callback that implements several listener interfaces. [kind] picks the behaviour
 * for interfaces served by more than one caller; [target] is the object the callback acts on.
 */
class TaggedCallback(val target: Any?, val kind: Int) : FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback,
    D0_2, B0, TrackInfoFactory, TabLayoutMediator.TabConfigurationStrategy, vl1.b_2,
    ShowMyQrCodeFragment.c_2.a_2, SwipeRefreshLayout.OnRefreshListener {

    override fun a() {
        ShowMyQrCodeFragment.S3(target as ShowMyQrCodeFragment)
    }

    override fun apply(input: Any?): Any? {
        // Passes the target and the stats manager to F2_2.b and returns its result unchanged; an
        // input that is not a UsageStatsManager fails at the cast.
        return F2_2.b(target as e2_2, input as UsageStatsManager)
    }

    // Installs a fresh propagation context on the scope and tells the scope observers about its trace.
    override fun accept(context: PropagationContext) {
        // The context passed in is not used; a new PropagationContext replaces whatever propagation
        // the scope held.
        val propagation = PropagationContext()
        val scope = target as C0_2
        // The scope's setter builds the span context (origin "auto") and tells the observers.
        scope.propagationContext = propagation
    }

    override fun create(rendererIndex: Int, trackGroup: MediaTrackGroup, formatSupport: IntArray): List<*> {
        // Builds one candidate per track, all sharing the renderer index, group and parameters
        // from target, so formatSupport needs at least trackGroup.length entries. For 3 tracks
        // with support [4, 3, 0], the list holds candidates for indices 0, 1 and 2 with support 4,
        // 3 and 0, in that order. An empty group yields an empty immutable list.
        val builder = ImmutableList.builder<Any>()
        for (trackIndex in 0 until trackGroup.length) {
            val support = formatSupport[trackIndex]
            val parameters = target as ChatItem
            builder.add(ImageTrackCandidate(rendererIndex, trackGroup, trackIndex, parameters, support))
        }
        return builder.build()
    }

    override fun run(scope: C0_2) {
        when (kind) {
            // The cast accepts String?, so a null target clears the screen.
            3 -> scope.screen = target as String?
            4 -> {
                // Records the start time of the current session once.
                val watcher = target as io.sentry.android.core.I_2
                // Zero means the start time has not been captured yet. If the scope has no
                // session, or the session has no u, nothing is set, so a later run can still fill
                // both u and v.
                if (watcher.u.get() == 0L) {
                    val session: t1_2? = scope.session
                    if (session != null && session.u != null) {
                        watcher.u.set((session.u.clone() as Date).time)
                        watcher.v.set(true)
                    }
                }
            }
            5 -> {
                val sessionStarted = target as AtomicBoolean
                val session: t1_2? = scope.session
                if (session != null && session.u != null) {
                    // This path only ever sets the flag to true; a scope without a started session
                    // leaves an earlier true in place.
                    sessionStarted.set(true)
                }
            }
            6 -> {
                val listener = target as io.sentry.android.core.internal.gestures.e_2
                // The comparison and the clear both run under the scope's transaction lock, so another
                // thread cannot change the transaction between them.
                scope.withTransaction { transaction ->
                    if (transaction == listener.y) {
                        scope.clearTransaction()
                    }
                }
            }
            else -> {
                val strategy: io.sentry.android.replay.capture.c_2 = target as o_2
                // The replay id is set first. The scope's current screen is then pushed into the
                // strategy's delegated property k, using the property metadata at index 2 of c_2.t
                // for the delegate call.
                scope.replayId = strategy.j()
                val screen = scope.screen
                val property = io.sentry.android.replay.capture.c_2.t[2]
                strategy.k.setValue(strategy, property, screen)
            }
        }
    }

    /**
     * Posts the gzip-compressed JSON body of [input] and maps the HTTP outcome to a response;
     * redirects carry the URL from the Location header.
     */
    @Throws(IOException::class)
    fun sendRequest(input: Any?): w_2 {
        val request = input as TransportRequest
        val backend = target as TransportBackend
        val url = request.url
        val tag = m5_2.d("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30,000 ms, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 reach the mapping below and are returned
        // with their Location URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream, which writes its trailer, before the
            // connection output closes, so the body is complete before responseCode is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.dataEncoder
                    val body = request.requestBody
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as JsonEncoderConfig
                    val valueWriter = JsonValueWriter(
                        writer, config.objectEncoders, config.valueEncoders,
                        config.fallbackEncoder, config.ignoreNullValues
                    )
                    valueWriter.add(body)
                    valueWriter.finishNesting()
                    // The BufferedWriter is never closed itself, so without this flush any
                    // buffered JSON would not reach the gzip stream before that stream closes.
                    valueWriter.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOException subclasses, so they are
            // caught first to map to 500; every other IOException maps to 400.
            m5_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return w_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            m5_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return w_2(500, null, 0L)
        } catch (e: EncodingException) {
            m5_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return w_2(400, null, 0L)
        } catch (e: IOException) {
            m5_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return w_2(400, null, 0L)
        }
        // Reading the status code waits for the server's response line.
        val responseCode = connection.responseCode
        val statusTag = m5_2.d("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        m5_2.b("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        m5_2.b("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // A 200 response has its body parsed, any other non-redirect code returns as (code, null,
        // 0), and 301, 302 or 307 skip to the Location handling. For example, a 404 gives (404,
        // null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return w_2(responseCode, null, 0L)
            }
            // The body is decompressed only when the server declares gzip. The return inside these
            // inline use blocks still closes both streams.
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val nextRequestMillis = BatchResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestMillis
                    return w_2(responseCode, null, nextRequestMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        // If the header is absent, URL(null) throws MalformedURLException, which leaves through
        // the declared IOException.
        return w_2(responseCode, URL(location), 0L)
    }

    // Derives the vsync duration and offset from the display refresh rate, or marks them unset.
    fun onDisplayChanged(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // At 60 Hz, 1e9 / 60 = 16,666,666.67, which truncates to 16,666,666 ns; the offset is
            // 16,666,666 * 80 / 100 = 13,333,332 ns with integer division.
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Both fields get the same sentinel, Long.MIN_VALUE + 1, instead of a duration.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            // Kind 13 selects the video effects view and every other kind goes to the avatar
            // activity, so the target's type must match the kind.
            13 -> ZmVideoEffectsBottomView.i(target as ZmVideoEffectsBottomView, tab, position)
            else -> ZmCreateCustomized3DAvatarActivity.i(target as ZmCreateCustomized3DAvatarActivity, tab, position)
        }
    }

    override fun onRefresh() {
        when (kind) {
            // Kind 26 goes to the sent-messages fragment; any other kind is treated as the session
            // files fragment.
            26 -> MMRecentSentMessagesFragment.S3(target as MMRecentSentMessagesFragment)
            else -> MMSessionFilesFragment.T3(target as MMSessionFilesFragment)
        }
    }

    override fun onWaitFinished() {
        I5_2.a(target as I5_2)
    }

    override fun a(mb: mb0) {
        // Kinds 15 to 23, 25 and 27 each have their own branch; every other kind, 24 included,
        // falls through to the messages list view. Kind 22 casts target to jt1, not to the
        // activity named in the call.
        when (kind) {
            15 -> PListActivity.i(target as ZmRecyclerPListFragment, mb)
            16 -> PListActivity.j(target as PListFragment, mb)
            17 -> ZMActivity.h(target as ZMActivity, mb)
            18 -> ZMFragment.Q3(target as ZMFragment, mb)
            19 -> ZMTipFragment.S3(target as ZMTipFragment, mb)
            20 -> us.zoom.uicommon.fragment.c_2.R3(target as us.zoom.uicommon.fragment.c_2, mb)
            21 -> us.zoom.uicommon.fragment.g_2.S3(target as us.zoom.uicommon.fragment.g_2, mb)
            22 -> StarredMessageActivity.i(target as jt1, mb)
            23 -> IMThreadsFragment.k4(target as IMThreadsFragment, mb)
            25 -> us.zoom.zimmsg.contacts.f_2.T3(target as us.zoom.zimmsg.contacts.f_2, mb)
            27 -> MMContentSearchFilesListView.f(target as MMContentSearchFilesListView, mb)
            else -> MMContentSearchMessagesListView.f(target as MMContentSearchMessagesListView, mb)
        }
    }
}
