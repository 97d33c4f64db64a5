/*
 * Packs a target object, an Int argument and a kind selector into one Runnable, so many unrelated
 * callbacks can share a single class. run() switches on kind, casts target to the type that branch
 * expects and hands argument to it. A target that does not match its kind therefore fails with
 * ClassCastException only when the task runs. Kinds 3 and 6 map an integer focus change onto
 * player calls and numbered focus states, and kind 4 pushes one rotation value through three use
 * cases. Every kind not listed, including negatives, treats target as a set of camera sessions.
 */
package app.dispatch2

import android.view.View
import androidx.camera.core.impl.G_2
import androidx.camera.core.impl.m_2
import androidx.room.H_2
import capture.CaptureTargets
import capture.DefaultCaptureTargets
import capture.RotationUpdater
import com.syrefen.app.AppStateHolder
import com.syrefen.service.update.DefaultUpdateChecker
import com.syrefen.service.update.UpdateChecker
import com.syrefen.web.js.JsContentManager
import com.google.android.gms.internal.mlkit_vision_barcode.Q4_2
import com.google.android.gms.internal.mlkit_vision_barcode.d0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import core.CameraBoundUseCase
import core.ConfiguredUseCase
import core.Logs
import deferred.LazyValue
import media.PlaybackAttributes
import playback.PlayerAudioAttributes
import session.CameraSession
import ui.PositionHandler
import us.zoom.zimmsg.contacts.MMSelectContactsRecyclerView
import java.util.function.IntConsumer
import kotlin.collections.A_2

class DispatchTask(val target: Any?, val argument: Int, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val behavior = target as SideSheetBehavior<*>
                // get() may return null, in which case nothing happens; u is only called with a
                // non-null view.
                val view = behavior.v0.get() as View?
                if (view != null) {
                    behavior.u(view, argument, false)
                }
            }
            1 -> {
                val inputSource = target as androidx.camera.video.internal.encoder.d_2
                val isReset = inputSource.j
                val encoder = inputSource.k
                if (isReset) {
                    // A_2.w receives encoder.a and a message; once j is set the argument is
                    // dropped and nothing is queued.
                    A_2.w(encoder.a, "Receives input frame after codec is reset.")
                } else {
                    // Input frames are only queued in states 1 to 6
                    when (encoder.t.ordinal) {
                        // Ordinals 0, 7 and 8 drop the argument silently, without logging or
                        // throwing.
                        0, 7, 8 -> {
                        }
                        1, 2, 3, 4, 5, 6 -> {
                            // The argument is queued before b() is called, so b already sees the
                            // new entry in encoder.k.
                            encoder.k.offer(argument)
                            encoder.b()
                        }
                        else -> throw IllegalStateException("Unknown state: " + encoder.t)
                    }
                }
            }
            2 -> {
                (target as IntConsumer).accept(argument)
            }
            3 -> {
                val focusManager = (target as androidx.media3.exoplayer.b_2).c as androidx.media3.exoplayer.c_2
                val focusChange = argument
                // Values -3 and -2 share the branch further down, -1 and 1 each get their own
                // branch, and any other value is only logged.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            Logs.logValue(focusChange, "Unknown focus change type: ", "AudioFocusManager")
                        } else {
                            // Value 1 sets focus state 2 before telling the player, calling M(1,
                            // 1, a0()).
                            focusManager.d(2)
                            val listener = focusManager.h as androidx.media3.exoplayer.s_2?
                            if (listener != null) {
                                val player = listener.u
                                player.M(1, 1, player.a0())
                            }
                        }
                    } else {
                        // Value -1 tells the player first with M(-1, 2, a0()), then calls a() and
                        // finally sets state 1.
                        val listener = focusManager.h as androidx.media3.exoplayer.s_2?
                        if (listener != null) {
                            val player = listener.u
                            player.M(-1, 2, player.a0())
                        }
                        focusManager.a()
                        focusManager.d(1)
                    }
                } else {
                    // Only -3 reaches this check. With missing attributes or a contentType other
                    // than 1 it sets state 4 and returns without touching the player. For example,
                    // -3 with contentType 2 ends here, while -3 with contentType 1 continues like
                    // -2.
                    if (focusChange != -2) {
                        val attributes = focusManager.i as PlaybackAttributes?
                        if (!(attributes != null && attributes.contentType == 1)) {
                            focusManager.d(4)
                            return
                        }
                    }
                    // Reached for -2, and for -3 when contentType is 1; both call M(0, 1, a0())
                    // and then set state 3.
                    val listener = focusManager.h as androidx.media3.exoplayer.s_2?
                    if (listener != null) {
                        val player = listener.u
                        player.M(0, 1, player.a0())
                    }
                    focusManager.d(3)
                }
            }
            4 -> {
                val updater = target as RotationUpdater
                // While active is false the rotation is ignored entirely.
                if (updater.active.get()) {
                    val targets: CaptureTargets = updater.holder.current as DefaultCaptureTargets
                    val cameraUseCase: CameraBoundUseCase = targets.cameraUseCase
                    val rotation = argument
                    // rotationDegrees is recomputed only when updateTargetRotation reports a
                    // change and findCamera returns a camera; otherwise the old value stays.
                    if (cameraUseCase.updateTargetRotation(rotation)) {
                        val camera = cameraUseCase.findCamera()
                        if (camera != null) {
                            cameraUseCase.output.rotationDegrees = cameraUseCase.relativeRotation(camera, false)
                        }
                    }
                    val configuredUseCase: ConfiguredUseCase = targets.configuredUseCase
                    // The rotation before the update, used for the degree difference
                    val previousRotation = (configuredUseCase.currentConfig as androidx.camera.core.impl.P_2).u(0)
                    // rotatedRegion stays as it is when the update reports no change or the region
                    // is null.
                    if (configuredUseCase.updateTargetRotation(rotation) && configuredUseCase.rotatedRegion != null) {
                        val previousDegrees = d0_2.c(previousRotation)
                        // Q4_2.a gets the absolute difference of d0_2.c applied to the new and to
                        // the old rotation, plus the current region, and its result replaces the
                        // region.
                        configuredUseCase.rotatedRegion =
                            Q4_2.a(Math.abs(d0_2.c(rotation) - previousDegrees), configuredUseCase.rotatedRegion)
                    }
                    val videoUseCase = targets.videoUseCase
                    // M() runs only when y(rotation) returns true.
                    if (videoUseCase.y(rotation)) {
                        videoUseCase.M()
                    }
                }
            }
            5 -> {
                val manager = target as JsContentManager
                // Both LazyValue holders are read on every run, the update checker first and then
                // the app state.
                val updateChecker = (manager.updateChecker as LazyValue).value as UpdateChecker
                // The Int argument is widened to Long and passed on as the version, together with
                // the identifier of the current app state.
                val version = argument.toLong()
                val appState = ((manager.appStateHolder as LazyValue).value as AppStateHolder).current()
                (updateChecker as DefaultUpdateChecker).checkUpdate(version, appState.identifier)
            }
            6 -> {
                // Same shape as kind 3, but with exoplayer2 types, r1 in place of M, and focus
                // state numbers one lower.
                val focusManager = (target as androidx.media3.exoplayer.b_2).c as androidx.media3.exoplayer.c_2
                val focusChange = argument
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            H_2.z(focusChange, "Unknown focus change type: ", "AudioFocusManager")
                        } else {
                            // Value 1 sets state 1 first and then calls r1(1, 1, a0()).
                            focusManager.d(1)
                            val listener = focusManager.h as com.google.android.exoplayer2.o_2?
                            if (listener != null) {
                                val player = listener.u
                                player.r1(1, 1, player.a0())
                            }
                        }
                    } else {
                        val listener = focusManager.h as com.google.android.exoplayer2.o_2?
                        if (listener != null) {
                            val player = listener.u
                            val playWhenReady = player.a0()
                            // The second argument follows playWhenReady: 2 when true, 1 when
                            // false. Unlike kind 3, this -1 branch calls a() but sets no focus
                            // state afterwards.
                            player.r1(-1, if (playWhenReady) 2 else 1, playWhenReady)
                        }
                        focusManager.a()
                    }
                } else {
                    // Value -3 without contentType 1 sets state 3 and returns, leaving the player
                    // untouched.
                    if (focusChange != -2) {
                        val attributes = focusManager.i as PlayerAudioAttributes?
                        if (!(attributes != null && attributes.contentType == 1)) {
                            focusManager.d(3)
                            return
                        }
                    }
                    val listener = focusManager.h as com.google.android.exoplayer2.o_2?
                    if (listener != null) {
                        val player = listener.u
                        val playWhenReady = player.a0()
                        player.r1(0, if (playWhenReady) 2 else 1, playWhenReady)
                    }
                    // Reached for -2, and for -3 with contentType 1; state 2 is set after the
                    // player call.
                    focusManager.d(2)
                }
            }
            7 -> {
                // Kinds 7 through 10 pass argument unchanged to a single call on the cast target.
                com.belrozo.videobox.view.sip.a_2.S3(target as com.belrozo.videobox.view.sip.a_2, argument)
            }
            8 -> {
                (target as PositionHandler).handlePosition(argument)
            }
            9 -> {
                MMSelectContactsRecyclerView.h(target as MMSelectContactsRecyclerView, argument)
            }
            10 -> {
                (target as m_2).a(argument)
            }
            else -> {
                // Argument 5 is handled as a camera device error: configured surfaces get closed
                val sessions = target as LinkedHashSet<CameraSession>
                // Every session is visited, but only argument 5 has any effect; for other values
                // the loop does nothing.
                for (session in sessions) {
                    if (argument == 5) {
                        // The check and the closing both run under session.lock, so the surface
                        // list is read and closed in one guarded step.
                        synchronized(session.lock) {
                            // Inactive sessions, and sessions with no configured surfaces, are
                            // skipped without logging.
                            if (session.isActive() && session.configuredSurfaces != null) {
                                session.debugLog("Close DeferrableSurfaces for CameraDevice error.")
                                for (surface in session.configuredSurfaces as ArrayList<G_2>) {
                                    surface.close()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
