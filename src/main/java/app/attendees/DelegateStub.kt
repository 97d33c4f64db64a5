/*
 * Implements capture-profile, DRM, track-output, locale and flag interfaces in one class whose
 * methods mostly give fixed results: profile lookups return null, option lists are empty, and
 * track and seek output throw UnsupportedOperationException. DRM handling depends only on whether
 * a CatalogImage carries drmData. The integer type is read only by toString and get.
 */
package app.attendees

import android.os.Looper
import android.util.Log
import android.util.Size
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import app.locale.LocaleDelegate
import app.locale.LocaleHolder
import app.locale.LocaleList2
import app.matrix.CatalogImage
import app.measurement.FlagSupplier
import cache.KeyUpdater
import callback.Receiver
import camera.CaptureSpec
import capture.QualityOption
import capture.SizeProvider
import com.syrefen.attendees.data.AttendeeRole
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E3
import com.google.android.gms.internal.measurement.F2_2
import com.google.android.gms.internal.measurement.G3
import com.google.android.gms.internal.measurement.O2_2
import com.google.android.gms.internal.measurement.Q2_2
import drm.ErrorSession
import drm.EventDispatcher
import drm.Session
import drm.SessionManager
import drm.SessionReference
import extractor.OutputSink
import extractor.SeekInfo
import extractor.TrackWriter
import playback.PlayerToken
import profiles.EncoderProfile
import java.security.MessageDigest
import java.util.LinkedHashSet
import java.util.Locale

/**
 * type is fixed at construction; every member other than toString and get behaves the same for all
 * values.
 */
class DelegateStub(val type: Int) : Receiver, OutputSink, LocaleDelegate, SizeProvider,
    kotlin.coroutines.g_2, flow.r_2, com.google.gson.internal.j<Any?>, SessionManager, KeyUpdater,
    FlagSupplier {

    override fun profileFor(sans: QualityOption, program: CaptureSpec): EncoderProfile? = null
    override fun preacquire(session: EventDispatcher, obstruction: CatalogImage): SessionReference =
        SessionReference.EMPTY
    override fun update(messageDigest: ByteArray, objectToUpdate: Any?, result: MessageDigest) = Unit
    /**
     * Locale.forLanguageTag does not throw on a malformed tag but yields a locale whose tag is
     * "und", which triggers the log: "en-US" parses normally, while "en_US" becomes "und" and is
     * still returned after logging.
     */
    override fun parseLanguageTag(languageTag: String): Locale =
        Locale.forLanguageTag(languageTag).also {
            if (it.toLanguageTag() == "und") {
                Log.e(
                    "Locale",
                    "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'."
                )
            }
        }

    /**
     * Returns 1 when the image has drmData and 0 otherwise, the same split acquire uses.
     */
    override fun cryptoType(image: CatalogImage) = if (image.drmData != null) 1 else 0
    override fun profileForSize(size: Size, options: CaptureSpec): EncoderProfile? = null
    override fun currentLocales() =
        LocaleList2(com.bumptech.glide.d_2.d(LocaleHolder(Locale.getDefault())))
    /**
     * finishTracks, openTrack and setSeekInfo all throw, so this object cannot receive extracted
     * tracks.
     */
    override fun finishTracks(): Unit = throw UnsupportedOperationException()
    override fun openTrack(handler: Int, messageId: Int): TrackWriter = throw UnsupportedOperationException()
    override fun receive(optionsTrackers: Any?) = Unit
    override fun supportedOptions(filters: CaptureSpec) = ArrayList<Any?>()
    override fun setPlayer(mediaItem: Looper, eventDispatcher: PlayerToken) = Unit
    /**
     * Images with drmData get an ErrorSession wrapping a DrmSessionException, so the failure is
     * reported through the session rather than thrown here; images without drmData get null.
     */
    override fun acquire(session: EventDispatcher, obstruction: CatalogImage): Session? =
        if (obstruction.drmData == null) null
        else ErrorSession(DrmSession.DrmSessionException(6001, UnsupportedDrmException()))
    override fun prepare() = Unit
    override fun release() = Unit
    override fun setSeekInfo(param: SeekInfo): Unit = throw UnsupportedOperationException()

    /**
     * Each call returns a new empty LinkedHashSet, which keeps insertion order and ignores
     * duplicate adds.
     */
    override fun construct(): Any = LinkedHashSet<Any?>()

    override fun toString(): String = when (type) {
        20 -> flow.f_2::class.java.name + ".ROOT_KEY"
        else -> super.toString()
    }

    /**
     * Types 24 and 25 return a Boolean, types 26 to 28 return a Long narrowed with toInt, which
     * keeps only the low 32 bits, and any other type, 20 included, returns a String. Each branch
     * first casts the holder's v.get() result, so a value of another class throws
     * ClassCastException.
     */
    override fun get(): Any = when (type) {
        24 -> {
            O2_2.v.get() as Q2_2
            Q2_2.a.a() as Boolean
        }
        25 -> {
            O2_2.v.get() as Q2_2
            Q2_2.b.a() as Boolean
        }
        26 -> {
            D2_2.v.get() as F2_2
            (F2_2.V.a() as Long).toInt()
        }
        27 -> {
            E3.v.get() as G3
            (G3.d.a() as Long).toInt()
        }
        28 -> {
            D2_2.v.get() as F2_2
            (F2_2.c.a() as Long).toInt()
        }
        else -> {
            D2_2.v.get() as F2_2
            F2_2.v.a() as String
        }
    }

    companion object {
        /**
         * Compares the text with each AttendeeRole name ignoring case, lowercasing with Locale.US
         * so the device locale cannot change the match; "ATTENDEE" matches Attendee, and empty or
         * unknown text also falls back to Attendee.
         */
        @JvmStatic
        fun parseRole(value: String): AttendeeRole {
            return AttendeeRole.entries.firstOrNull {
                it.name.lowercase(Locale.US) == value.lowercase(Locale.US)
            } ?: AttendeeRole.Attendee
        }
    }
}
