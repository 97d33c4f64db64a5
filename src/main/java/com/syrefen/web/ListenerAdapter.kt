/*
 * Implements many single-method callback interfaces in one class, so one object built from a
 * target and a kind can be passed wherever any of them is expected. Each override casts target to
 * the type that callback needs and forwards the call. Where one interface method serves several
 * uses, kind picks the branch, and the else branch takes every kind not listed. A wrong pairing of
 * kind and target is not checked at construction; it fails with ClassCastException only when the
 * callback fires.
 */
package com.syrefen.web

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import accessibility.ViewCommand
import accessibility.ViewCommandArguments
import audio.PlaybackAudioAttributes
import callback.ResultCallback
import codec.CodecInfo
import codec.CodecScorer
import codec.CodecSelector
import format.TrackFormat
import metadata.TimedMetadata
import text.Cues
import util.ListenerEvent

import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.belrozo.annotate.popup.toolbarpopup.MenuListPopup
import com.belrozo.videobox.fragment.settings.SIPCallSettingHelper
import com.belrozo.videobox.login.ZmAllowDeviceActivity
import com.belrozo.videobox.login.ZmAllowDeviceFragment
import com.belrozo.videobox.login.ZmOTPLoginActivity
import com.belrozo.videobox.login.ZmOTPLoginFragment
import com.belrozo.videobox.login.ZmSmsLoginActivity
import com.belrozo.videobox.login.ZmSmsLoginFragment
import com.belrozo.videobox.share.ColorAndLineWidthView
import com.belrozo.videobox.view.sip.PhonePBXHistoryListView
import com.belrozo.videobox.view.sip.PhonePBXVoiceMailListView
import com.belrozo.videobox.view.sip.SipCallIndicatorStatusView
import com.belrozo.videobox.view.sip.p2t.PhonePbxPTTFragment

import java.io.IOException
import java.util.concurrent.ScheduledFuture

import us.zoom.proguard.a6_2
import us.zoom.proguard.mb0
import us.zoom.proguard.n21
import us.zoom.proguard.pc2
import us.zoom.proguard.re0
import us.zoom.proguard.vd3
import us.zoom.proguard.vl1
import us.zoom.uicommon.widget.bar.ZmCircleProgressbar

/**
 * Forwards callbacks of many listener types to [target]; [kind] selects the action where a type has several.
 */
class ListenerAdapter(
    val target: Any,
    val kind: Int
) : ResultCallback<Any?>,
    ListenerEvent<Any?>,
    ViewCommand,
    com.google.common.base.Function<Any?, Any?>,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    n21,
    vl1.b_2,
    FragmentResultListener,
    vd3.b_2,
    SwipeRefreshLayout.OnRefreshListener,
    pc2.f_2,
    ZmCircleProgressbar.c_2,
    CodecScorer<Any?> {

    /**
     * Passes the position to the static V3 of the target's class, with the target as first
     * argument.
     */
    override fun a(position: Int) {
        com.belrozo.videobox.view.sip.r_2.V3(this.target as com.belrozo.videobox.view.sip.r_2, position)
    }

    /**
     * Hands the input to a call on the target and returns the same object, so as a Function it
     * passes values through unchanged.
     */
    override fun apply(input: Any?): Any? {
        (this.target as com.google.common.cache.r_2).v.l(input)
        return input
    }

    /**
     * Scores 1 only when both checks pass: the codec's MIME type equals the format's own or the
     * alternative one from CodecSelector, and supportsFormat(format, false) is true. A codec with
     * a different MIME type scores 0 without calling supportsFormat.
     */
    override fun score(any: Any?): Int {
        val info = any as CodecInfo

        val thisInfo = this.target as TrackFormat
        return if (info.mimeType.equals(thisInfo.mimeType) || info.mimeType.equals(CodecSelector.alternativeMimeType(thisInfo))) {
            val key = info.supportsFormat(thisInfo, false)

            if (key) 1 else 0
        } else {

            0
        }
    }

    /**
     * The result must be a Boolean; null or another type throws when cast. Nothing happens unless
     * the presenter has a pending URL.
     */
    override fun onResult(result: Any?) {
        val retry = result as Boolean
        val presenter = (this.target as BaseWebView).presenter as WebPresenter
        val url = presenter.pendingUrl

        if (url != null) {
            // Cleared before acting, so a repeated result cannot start a second download or show a
            // second message for the same URL.
            presenter.pendingUrl = null

            // false shows a string resource as a message, and only while a view is attached; true
            // starts the download of the saved URL.
            if (!retry) {
                val view = presenter.view
                if (view != null) {
                    val message = presenter.context.getString(2131952267)
                    view.showMessage(message)
                }
            } else {
                presenter.startDownload(url)
            }
        }
    }

    /**
     * Kinds 1 to 4 report metadata, audio-attribute or cue changes; kind 4 reads the metadata from
     * the target's state at dispatch time rather than from a captured value. Any other kind passes
     * the target to onMetadata.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            1 -> (listener as Player.Listener).onMediaMetadataChanged(this.target as MediaMetadata)

            2 -> (listener as Player.Listener).onAudioAttributesChanged(this.target as PlaybackAudioAttributes)

            3 -> (listener as Player.Listener).onCues(this.target as Cues)

            4 -> {
                val playbackSource =
                    (this.target as com.google.android.exoplayer2.o_2).u.i0

                (listener as Player.Listener).onMediaMetadataChanged(playbackSource)
            }

            else -> (listener as Player.Listener).onMetadata(this.target as TimedMetadata)
        }
    }

    /**
     * The task itself is ignored; only the target is acted on. Kind 10 uses trySetResult, which
     * does not throw if the result was already set.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            9 -> com.google.firebase.messaging.A_2.b(this.target as Intent)

            10 -> (this.target as com.google.firebase.messaging.C_2).b.trySetResult(null)

            else -> (this.target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        SIPCallSettingHelper.b (
            this.target as SIPCallSettingHelper, key, bundle
        )
    }

    /**
     * Kind 12 goes to MenuListPopup; every other kind assumes a ColorAndLineWidthView target.
     */
    override fun onItemClick(
        item: a6_2,
        itemView: View?,
        position: Int
    ) {
        when (this.kind) {
            12 ->
                MenuListPopup.a (
                    this.target as MenuListPopup, item, itemView, position
                )

            else -> ColorAndLineWidthView.a (
                this.target as ColorAndLineWidthView, item, itemView, position
            )
        }
    }

    /**
     * Kinds 22 and 23 refresh the history and voicemail lists; any other kind assumes a
     * PhonePbxPTTFragment target.
     */
    override fun onRefresh() {
        when (this.kind) {
            22 -> PhonePBXHistoryListView.Z (
                this.target as PhonePBXHistoryListView
            )

            23 -> PhonePBXVoiceMailListView.Y (
                this.target as PhonePBXVoiceMailListView
            )

            else -> PhonePbxPTTFragment.S3 (
                this.target as PhonePbxPTTFragment
            )
        }
    }

    /**
     * Returns the drag handle's own result, which is reported as whether the command was
     * performed.
     */
    override fun perform(v: View, arguments: ViewCommandArguments?): Boolean {
        return (this.target as BottomSheetDragHandleView).i()
    }

    /**
     * getResult(IOException::class.java) rethrows a failed task's IOException as it is; a
     * successful but null Bundle is treated as the service being unavailable.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // The token is "registration_id", or failing that "unregistered". Without either, an "RST"
        // error becomes INSTANCE_ID_RESET and any other error text is thrown as the message. With
        // no error field at all, the response is logged and SERVICE_NOT_AVAILABLE is thrown.
        var token = result.getString("registration_id")
        if (token == null) {
            token = result.getString("unregistered")
            if (token == null) {
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    override fun a(
        anchor: View,
        text: String,
        description: String
    ) {
        com.belrozo.videobox.fragment.tablet.settings.i_2.S3 (
            this.target as com.belrozo.videobox.fragment.tablet.settings.i_2,
            anchor,
            text,
            description
        )
    }

    /**
     * Kinds 13, 14, 15, 18, 19 and 20 each have a target type of their own; any other kind,
     * including 16, 17 and 21, assumes the target in the else branch.
     */
    override fun a(mb: mb0) {
        when (this.kind) {
            13 -> com.belrozo.videobox.conference.ui.view.viewpager.a_2.a (
                this.target as com.belrozo.videobox.conference.ui.view.viewpager.a_2, mb
            )

            14 -> com.belrozo.videobox.fragment.schedule.a_2.S3 (
                this.target as com.belrozo.videobox.fragment.schedule.a_2, mb
            )

            15 -> com.belrozo.videobox.fragment.schedule.b_2.S3 (
                this.target as com.belrozo.videobox.fragment.schedule.b_2, mb
            )

            // The static handler lives on the activity class but receives the fragment as its
            // target.
            18 -> ZmAllowDeviceActivity.i (
                this.target as ZmAllowDeviceFragment, mb
            )

            19 -> ZmOTPLoginActivity.i (
                this.target as ZmOTPLoginFragment, mb
            )

            20 -> ZmSmsLoginActivity.i(
                this.target as ZmSmsLoginFragment, mb
            )

            else -> com.belrozo.videobox.view.sip.u_2.T3 (
                this.target as com.belrozo.videobox.view.sip.u_2, mb
            )
        }
    }

    /**
     * Forwards to SipCallIndicatorStatusView's static handler with the target as the view.
     */
    override fun a(re: re0) {
        SipCallIndicatorStatusView.a(
            this.target as SipCallIndicatorStatusView, re
        )
    }
}
