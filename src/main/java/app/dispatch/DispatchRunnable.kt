/*
 * Holds four untyped values and an integer kind, and on run() casts those values to the types that
 * kind expects and performs one deferred action with them. The actions include forwarding an event
 * to a delegate and signalling a completer, publishing detection maps, connecting a session
 * controller, releasing a preview surface, drawing or pixel-copying views for screenshots and
 * replay, opening a captcha screen, calling static helpers, and relaying camera capture callbacks.
 * The creator must put values of the exact types a kind casts into the matching positions, or
 * run() throws ClassCastException. Any kind other than 0 through 21 runs the capture-failure
 * branch.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.PixelCopy
import android.view.Surface
import android.view.View
import android.view.Window
import androidx.concurrent.futures.b_2
import camera.EditProfileButtonEvent
import camera.FrameBuffer
import camera.FrameInfo
import capture.CaptureHolder
import com.google.common.util.concurrent.C_2
import com.google.common.util.concurrent.w_2
import com.google.firebase.messaging.r_2
import com.vk.api.sdk.ui.VKCaptchaActivity
import controller.ControllerInfo
import detection.DetectionResult
import detection.ResultPublisher
import futures.ReleaseFuture
import io.appmetrica.analytics.impl.A0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.sentry.SentryLevel
import io.sentry.android.core.internal.util.e_2
import io.sentry.android.core.z_2
import io.sentry.android.replay.k_2
import io.sentry.android.replay.m_2
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.A_2
import media.Logs
import media.ResultConsumer
import org.json.JSONObject
import preview.TextureViewImpl
import processing.SessionDispatcher
import requests.RequestBody
import requests.ResponseHandler
import requests.RoomStore
import session.CommandDispatcher
import session.ConnectionResult
import session.ControllerCallback
import session.ControllerInfoHolder
import session.ControllerKey
import session.PendingCommand
import session.SessionRegistry
import session.SessionState
import us.zoom.proguard.d32
import us.zoom.proguard.de3
import us.zoom.proguard.jh
import us.zoom.proguard.l8_2
import us.zoom.proguard.uy0
import us.zoom.zmsg.deeplink.ChatInfoRepositoryImpl
import us.zoom.zmsg.ptapp.mgr.DeepLinkV2Manager
import us.zoom.zmsg.ptapp.mgr.DraftMessageMgr
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zmsg.view.mm.MMMessageItem

/** Runnable whose [kind] selects which deferred action runs on the captured values. */
class DispatchRunnable(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val video = this.second as? Any
                // The event comes from the second slot and the map from the third; the map cast is
                // unchecked, so wrong key or value types only fail later, inside the delegate.
                val editProfileButtonEvent = this.second as EditProfileButtonEvent
                val map = this.third as Map<String, String>
                val completer = this.fourth as b_2
                val attachment = this.first as AttachmentNone
                try {
                    // submit runs before b(null), so the completer hears of success only after the
                    // delegate returns. A RuntimeException goes to d instead; any other Throwable
                    // escapes run() and the completer is given neither call.
                    attachment.delegate.submit(editProfileButtonEvent, map)
                    completer.b(null)
                } catch (e: RuntimeException) {
                    completer.d(e)
                }
            }
            1 -> {
                val dispatcher = this.first as SessionDispatcher
                val editProfileButtonEvent2 = this.second as EditProfileButtonEvent
                val map2 = this.third as Map<String, String>
                val completer2 = this.fourth as b_2
                try {
                    // Same flow as kind 0, except that the delegate belongs to a SessionDispatcher
                    // held in the first slot.
                    dispatcher.delegate.submit(editProfileButtonEvent2, map2)
                    completer2.b(null)
                } catch (e: RuntimeException) {
                    completer2.d(e)
                }
            }
            2 -> {
                val publisher = this.first as ResultPublisher
                (this.third as FrameInfo).imageInfo.getTimestamp()
                val results = this.second as HashMap<*, *>
                val otherResults = this.fourth as HashMap<*, *>
                // Both maps are passed to DetectionResult as they are, without copying, with the
                // second slot as results and the fourth as otherResults.
                publisher.consumer.accept(DetectionResult(results, otherResults))
            }
            3 -> {
                val tracker = this.first as r_2
                val suppressed = this.second as AtomicBoolean
                val pendingCommand = this.third as PendingCommand
                val suppressedHit = this.fourth as AtomicBoolean
                // Reading the suppressed flag and then acting on it happen under tracker.v, so
                // code that holds the same lock cannot change the outcome between the check and
                // the action. For example, if suppressed is already true, the command is never
                // handed to s and suppressedHit becomes true, so the caller can see that the
                // command was dropped.
                synchronized(tracker.v) {
                    if (!suppressed.get()) {
                        tracker.s(pendingCommand)
                    } else {
                        suppressedHit.set(true)
                    }
                }
            }
            4 -> {
                val sessionRegistry = this.first as SessionRegistry
                val key = this.second as ControllerKey
                val state = this.third as SessionState
                val callback = this.fourth as ControllerCallback
                val controllers = sessionRegistry.controllers
                var connected = false
                try {
                    // The key is removed from the pending set first, so it stops being pending
                    // even when the session is released or the connection fails below.
                    sessionRegistry.pendingControllers.remove(key)
                    // A released session skips all registration and reaches the onDisconnected
                    // call after the try block.
                    if (!state.isReleased()) {
                        val holder = key.holder as ControllerInfoHolder?
                        Logs.checkNotNull(holder)
                        val binder = holder!!.binderInterface.asBinder()
                        // onConnect decides what this controller is allowed: its commands, its
                        // player commands and an optional layout.
                        val accepted = state.onConnect(key)
                        // A repeated request is only warned about; l still runs and registers the
                        // binder again with the newly accepted commands.
                        if (controllers.E(key)) {
                            Logs.warn("MediaSessionStub", "Controller " + key + " has sent connection request multiple times")
                        }
                        controllers.l(binder, key, accepted.commands, accepted.playerCommands)
                        // If no info is found after registration, the request is dropped with a
                        // warning and control falls through to onDisconnected.
                        val info = controllers.y(key)
                        if (info == null) {
                            Logs.warn("MediaSessionStub", "Ignoring connection request from unknown controller info")
                        } else {
                            val sessionCommands = state.sessionCommands
                            val snapshot = sessionRegistry.createSnapshot(sessionCommands.currentState())
                            // An accepted layout takes precedence; when it is null, the session's
                            // default layout is used.
                            val list = accepted.layout ?: state.defaultLayout
                            val commands = accepted.commands
                            val playerCommands = accepted.playerCommands
                            val availableCommands = sessionCommands.availableCommands()
                            // Bundle's copy constructor gives the result its own bundle rather
                            // than the token's.
                            val tokenExtras = Bundle(state.token.data.extras)
                            val result = ConnectionResult(sessionRegistry, list, commands, playerCommands, availableCommands, tokenExtras, state.extras, snapshot)
                            // Release is checked again because the session may have been released
                            // while the result was being built; a release here leads to
                            // onDisconnected.
                            if (!state.isReleased()) {
                                try {
                                    // The result is serialized for the controller's
                                    // interfaceVersion, and info supplies the next sequence value
                                    // for the call.
                                    callback.onConnected(info.nextSequence(), result.toBundle(key.interfaceVersion))
                                    // connected becomes true only when onConnected returns; a
                                    // RemoteException is swallowed, leaving it false, so the
                                    // controller is told it is disconnected.
                                    connected = true
                                } catch (ignored: RemoteException) {
                                }
                                if (connected) {
                                    // Returning here is the only path that skips the
                                    // onDisconnected call after the try block.
                                    return
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Before rethrowing, a controller that was not connected is told it is
                    // disconnected; a RemoteException from that call is ignored, so the original
                    // exception is the one that propagates.
                    if (!connected) {
                        try {
                            callback.onDisconnected()
                        } catch (ignored: RemoteException) {
                        }
                    }
                    throw e
                }
                // Connection was not completed, so tell the controller it is disconnected.
                try {
                    callback.onDisconnected()
                } catch (ignored: RemoteException) {
                }
            }
            5 -> {
                val state = this.first as SessionState
                val future = this.second as C_2
                val consumer = this.third as ResultConsumer
                val input = this.fourth as w_2
                // A released session does not run the consumer; the future is still given l(null),
                // so whoever waits on it is not left pending.
                if (state.isReleased()) {
                    future.l(null)
                    return
                }
                try {
                    // A normal return leads to l(null) and any Throwable from the consumer is
                    // passed to m, so exactly one of the two calls is made.
                    consumer.accept(input)
                    future.l(null)
                } catch (e: Throwable) {
                    future.m(e)
                }
            }
            6 -> {
                val state = this.first as SessionState
                // Dispatch happens only while the session is live; after release, the pending
                // command list in the fourth slot is dropped without any call.
                if (!state.isReleased()) {
                    val sessionCommands = state.sessionCommands
                    (this.second as CommandDispatcher).dispatch(sessionCommands, this.third as ControllerKey, this.fourth as List<PendingCommand>)
                }
            }
            7 -> {
                val textureView = this.first as TextureViewImpl
                A_2.a("TextureViewImpl", "Safe to release surface.")
                // Any pending release is completed and cleared before the surface itself is
                // released.
                val pendingRelease = textureView.pendingRelease
                if (pendingRelease != null) {
                    pendingRelease.complete()
                    textureView.pendingRelease = null
                }
                (this.second as Surface).release()
                // The field is cleared only if it is still the same object captured when this
                // runnable was created, so a newer future or request assigned in the meantime
                // survives; the check uses ===, not equals.
                if (textureView.releaseFuture === this.third as ReleaseFuture?) {
                    textureView.releaseFuture = null
                }
                if (textureView.surfaceRequest === this.fourth as FrameBuffer?) {
                    textureView.surfaceRequest = null
                }
            }
            8 -> A0_2.a(this.first as A0_2, this.second as String, this.third as String, this.fourth as PluginErrorDetails)
            9 -> {
                val window2 = this.first as Window
                // peekDecorView returns null before the decor exists. In that case neither the
                // window callback nor the helper call is applied.
                val peekDecorView = window2.peekDecorView()
                if (peekDecorView != null) {
                    window2.callback = this.second as Window.Callback?
                    e_2.a(peekDecorView, this.third as com.google.firebase.messaging.i_2, this.fourth as z_2)
                }
            }
            10 -> {
                val view = this.first as View
                val canvas = this.second as Canvas
                val sentryAndroidOptions = this.third as io.sentry.C_2
                val countDownLatch = this.fourth as CountDownLatch
                try {
                    // Drawing happens on whatever thread runs this runnable while another thread
                    // waits on the latch.
                    view.draw(canvas)
                } catch (e: Throwable) {
                    try {
                        sentryAndroidOptions.b(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e)
                    } catch (e2: Throwable) {
                        // If logging the draw failure throws too, the latch is counted down before
                        // rethrowing, so the waiting thread is released on every path.
                        countDownLatch.countDown()
                        throw e2
                    }
                }
                countDownLatch.countDown()
            }
            11 -> {
                val recorder = this.first as m_2
                val window = this.second as Window
                val bitmap = this.third as Bitmap
                val view2 = this.fourth as View
                try {
                    // F is set to false before the copy is requested; k_2 receives the recorder,
                    // bitmap and view, and the copy listener runs on the handler taken from
                    // recorder.w.v.
                    recorder.F.set(false)
                    PixelCopy.request(window, bitmap, k_2(recorder, bitmap, view2), recorder.w.v as Handler)
                } catch (e: Throwable) {
                    recorder.v.logger.b(SentryLevel.WARNING, "Failed to capture replay recording", e)
                    // On failure the bitmap is recycled here after the warning is logged.
                    bitmap.recycle()
                }
            }
            12 -> {
                val controllerInfo = this.first as ControllerInfo
                val handler = this.second as ResponseHandler
                // The response handler gets the controller's version along with the request body
                // and the room store.
                handler.handle(controllerInfo.version, this.third as RequestBody, this.fourth as RoomStore)
            }
            13 -> {
                val context = this.first as Context
                val img = this.second as String
                // The image address goes under key_url, and the third and fourth slots, which may
                // be null, go under key_height and key_width.
                val intent = Intent(context, VKCaptchaActivity::class.java).addFlags(268435456).putExtra("key_url", img)
                    .putExtra("key_height", this.third as Int?).putExtra("key_width", this.fourth as Int?)
                context.startActivity(intent)
            }
            // Kinds 14, 15, 18 and 19 pass the receiver from the first slot and the other three
            // slots, in order, to a static helper.
            14 -> d32.a(this.first as d32, this.second as String, this.third as JSONObject, this.fourth as String)
            15 -> de3.t4(this.first as de3, this.second as String, this.third as String, this.fourth)
            16 -> {
                val znurlInfo = this.second as ZoomMessenger
                val mMMessageItem = this.third as MMMessageItem
                val mMMessageItem2 = this.fourth as uy0
                jh.v(this.first as jh, znurlInfo, mMMessageItem, mMMessageItem2)
            }
            17 -> {
                val weakReference = this.second as WeakReference<*>
                val repository = this.first as ChatInfoRepositoryImpl
                val l8Var = this.third as l8_2
                // The fourth slot is passed before the weak reference and the l8_2 value, so the
                // argument order differs from the slot order.
                ChatInfoRepositoryImpl.a(repository, this.fourth as String, weakReference, l8Var)
            }
            18 -> DeepLinkV2Manager.c(this.first as DeepLinkV2Manager, this.second as String, this.third as String, this.fourth as String)
            19 -> DraftMessageMgr.d(this.first as DraftMessageMgr, this.second as String, this.third as String, this.fourth as String)
            // Kinds 20 and 21 forward to the holder's CaptureCallback as completed and progressed,
            // each with the session, request and result from the second through fourth slots.
            20 -> {
                ((this.first as CaptureHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureCompleted(
                    this.second as CameraCaptureSession,
                    this.third as CaptureRequest,
                    this.fourth as TotalCaptureResult
                )
            }
            // Every kind not matched above falls to the else branch and is reported as
            // onCaptureFailed, so the fourth slot must then hold a CaptureFailure.
            21 -> {
                ((this.first as CaptureHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureProgressed(
                    this.second as CameraCaptureSession,
                    this.third as CaptureRequest,
                    this.fourth as CaptureResult
                )
            }
            else -> {
                ((this.first as CaptureHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureFailed(
                    this.second as CameraCaptureSession,
                    this.third as CaptureRequest,
                    this.fourth as CaptureFailure
                )
            }
        }
    }
}
