/*
 * Implements many unrelated factory, media, DRM, flag and key-mapping interfaces in one class.
 * type selects behaviour only in toString and flagValue. Most media and DRM members are inert:
 * they return zero, false or new empty collections, do nothing, or throw. Real work is limited to
 * a Binder request to the app set service, codec adapter creation by SDK level, static flag reads,
 * Alt-based key mapping, and static helpers.
 */
package app.media2

import android.media.MediaDrmException
import android.os.Looper
import android.os.Parcel
import android.view.KeyEvent
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.k_2
import androidx.compose.foundation.text.l_2
import androidx.compose.foundation.text.q_2
import androidx.compose.ui.input.nestedscroll.a_2
import app.appset.AppSetClient
import app.appset.AppSetParcels
import app.appset.AppSetServiceProxy
import app.appset.AppSetSettings
import app.appsetcallback.AppSetIdCallback
import app.appsetrequest.AppSetIdRequest
import app.bridge.AdapterHub
import app.chunk.ChunkIterator
import app.codec.CodecAdapter
import app.codec.CodecAdapterFactory
import app.codec.CodecConfiguration
import app.crypto.CryptoConfig
import app.drm.LicenseRequest
import app.drm.MediaDrmBridge
import app.drm.ProvisioningRequest
import app.factory.ObjectFactory
import app.measurement.FlagSource
import app.mediautil.MediaLog
import app.mediautil.MimeTypeUtil
import app.mediautil.PlatformUtil
import app.player.PlayerHandle
import app.seek.SeekAdjuster
import app.unit.FlingVelocity
import com.syrefen.api.common.HttpLogInterceptor
import com.syrefen.maps.data.OutdoorMapStyle
import com.syrefen.service.DateConverter
import com.google.android.gms.common.api.internal.n_2
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E3
import com.google.android.gms.internal.measurement.F2_2
import com.google.android.gms.internal.measurement.G3
import com.google.android.gms.internal.mlkit_vision_barcode.K5_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.internal.j
import okio.Buffer
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.NoSuchElementException

class DummyAdapter(val type: Int) : ObjectFactory, CodecAdapterFactory, n_2, k_2, a_2, ChunkIterator, j<Any?>,
    MediaDrmBridge, SeekAdjuster, FlagSource {

    /**
     * The settings argument is never read. This constructor always gives type 9, which takes the
     * default branch in both toString and flagValue.
     */
    constructor(settings: AppSetSettings) : this(9)

    companion object {
        // Returns true when the sample looks like text: up to 16 code points, read from a copy of
        // at most the first 64 bytes, with no control character other than whitespace. The copy
        // leaves the caller's buffer unread. An empty buffer returns true. A NUL returns false,
        // while tab and newline pass.
        @JvmStatic
        fun isBinary(buffer: Buffer): Boolean {
            val charset: Charset = HttpLogInterceptor.CHARSET
            try {
                val prefix = Buffer()
                buffer.copyTo(prefix, 0L, minOf(buffer.size, 64L))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) &&
                        !Character.isWhitespace(codePoint)
                    ) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

        @JvmStatic
        fun fromName(name: String): OutdoorMapStyle {
            // Locale.US keeps lowercasing independent of the device locale. Any name with no entry
            // whose lowercased form equals the lowercased name falls back to Roadmap.
            return OutdoorMapStyle.entries.firstOrNull { it.name.lowercase(Locale.US) == name.lowercase(Locale.US) }
                ?: OutdoorMapStyle.Roadmap
        }

        // A thread without a Looper gets null from myLooper, so it returns false.
        @JvmStatic
        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

    }


    /**
     * Only type 20 has its own text: the simple class name of flow.q_2 followed by .ROOT. Every
     * other type uses the inherited default.
     */
    override fun toString(): String {
        return when (type) {
            20 -> {
                "${flow.q_2::class.java.simpleName}.ROOT"
            }

            else -> {
                super.toString()
            }
        }
    }

    /**
     * Always returns 1 whatever zoom or rotation change is passed in.
     */
    fun scaleFactor(zoomChange: Float, rotationChange: Float): Float {
        return 1f
    }

    /**
     * Both suspend overrides return FlingVelocity(0) regardless of their arguments.
     */
    override suspend fun l(consumed: Long, available: Long): FlingVelocity {
        return FlingVelocity(0L)
    }

    override suspend fun B(available: Long): FlingVelocity {
        return FlingVelocity(0L)
    }

    override fun cryptoType(): Int = 1

    override fun attach(hub: AdapterHub) {

    }

    override fun create(): Any {
        return ArrayList<Any>()
    }

    /**
     * Sends one Binder transaction with code 1. It writes the interface token, then 1 as the
     * non-null marker that must precede the request parcelable, then the request, then the
     * callback binder. accept never completes completionSource itself; it only hands it to the
     * callback. readException rethrows an exception reported by the remote side, and the finally
     * block recycles both parcels on every path.
     */
    override fun accept(client: Any, source: Any) {
        val appSetClient = client as AppSetClient
        val completionSource = source as TaskCompletionSource<*>
        val service = appSetClient.getService() as AppSetServiceProxy
        val request = AppSetIdRequest(null, null)
        val callback = AppSetIdCallback(1, completionSource)
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        val marker = AppSetParcels.marker
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        parcel.writeStrongBinder(callback)
        val parcel2: Parcel = Parcel.obtain()
        try {
            service.remote.transact(1, parcel, parcel2, 0)
            parcel2.readException()
        } finally {
            parcel.recycle()
            parcel2.recycle()
        }
    }

    override fun construct(): Any {
        return ArrayDeque<Any>()
    }

    /**
     * Behaves as an iterator with no elements: next always returns false, both time getters throw
     * NoSuchElementException, and both offset lookups return 0.
     */
    override fun endTime(): Long {
        throw NoSuchElementException()
    }

    override fun offsetForIndex(
        index: Int,
        positionUs: Long
    ): Long {
        return 0
    }

    override fun startTime(): Long {

        throw NoSuchElementException()
    }

    override fun offsetForRange(
        index: Int,
        startUs: Long,
        endUs: Long
    ): Long {
        return 0
    }

    override fun next(): Boolean {
        return false
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter =
        when {

            // Only sdkInt >= 31 decides this branch, since it implies >= 23. For example, SDK 30
            // goes to DateConverter(8).
            PlatformUtil.sdkInt >= 23 && PlatformUtil.sdkInt >= 31 -> {
                // The sample MIME type picks the track type, which is logged by name and passed to
                // D1.
                val trackType: Int = MimeTypeUtil.trackTypeOf(configuration.format.sampleMimeType)
                MediaLog.log(
                    "DMCodecAdapterFactory",
                    "Creating an asynchronous MediaCodec adapter for track type " + PlatformUtil.trackTypeName(trackType)
                )
                D1(trackType).createAdapter(configuration)
            }
            else -> {
                DateConverter(8).createAdapter(configuration)
            }
        }

    override fun release() {
    }

    /**
     * Each branch calls get() on a static holder, casts it and discards it, then reads one static
     * flag. The result type follows type: 24 gives a String, 26 and 28 an Int truncated from a
     * Long, and all others a Long.
     */
    override fun flagValue(): Any {
        when (this.type) {
            24 -> {
                D2_2.v.get() as F2_2
                return F2_2.X.a() as String
            }

            25 -> {
                D2_2.v.get() as F2_2
                return F2_2.g.a() as Long
            }

            26 -> {
                D2_2.v.get() as F2_2
                return (F2_2.k.a() as Long).toInt()
            }

            27 -> {
                E3.v.get() as G3
                return G3.b.a() as Long
            }

            28 -> {
                D2_2.v.get() as F2_2
                return (F2_2.r.a() as Long).toInt()
            }

            else -> {
                D2_2.v.get() as F2_2
                return F2_2.h.a() as Long
            }
        }

    }



    override fun setPlayerForSession(
        sessionId: ByteArray?,
        player: PlayerHandle
    ) {
    }

    /**
     * openSession always throws, so no session id comes from this class. Key, provisioning and
     * query calls throw IllegalStateException, while closeSession and setPlayerForSession do
     * nothing.
     */
    override fun createCryptoConfig(sessionId: ByteArray): CryptoConfig {
        throw IllegalStateException()
    }
    override fun closeSession(sessionId: ByteArray?) {}
    override fun provideProvisionResponse(response: ByteArray) {
        throw IllegalStateException()
    }
    override fun restoreKeys(
        sessionId: ByteArray?,
        keySetId: ByteArray?
    ) {
        throw IllegalStateException()
    }
    @Throws(MediaDrmException::class)
    override fun openSession(): ByteArray {
        throw MediaDrmException(
            "Attempting to open a session using a dummy ExoMediaDrm."
        )
    }
    override fun getKeyRequest(
        scope: ByteArray?,
        schemeData: List<*>?,
        keyType: Int,
        optionalParameters: HashMap<String, String>?
    ): LicenseRequest {
        throw IllegalStateException()
    }
    override fun getProvisionRequest(): ProvisioningRequest {
        throw IllegalStateException()
    }
    override fun requiresSecureDecoder(mimeType: String?, sessionId: ByteArray?): Boolean {
        throw IllegalStateException()
    }
    override fun queryKeyStatus(sessionId: ByteArray?): MutableMap<String, String> {
        throw IllegalStateException()
    }
    override fun provideKeyResponse(scope: ByteArray?, response: ByteArray?): ByteArray {
        throw IllegalStateException()
    }
    /**
     * With Alt held, the four q_2 keys map to line-left, line-right, home and end. Adding Shift
     * maps the same keys to their selecting variants. Without Alt, or for any other key, the null
     * result falls through the elvis operator to l_2.a.s.
     */
    override fun s(event: KeyEvent): KeyCommand? {
        return (if (event.isShiftPressed && event.isAltPressed) {
            // When shift is held in addition to alt, the selection is extended.
            when (K5_2.a(event.keyCode)) {
                q_2.i -> KeyCommand.SELECT_LINE_LEFT
                q_2.j -> KeyCommand.SELECT_LINE_RIGHT
                q_2.k -> KeyCommand.SELECT_HOME
                q_2.l -> KeyCommand.SELECT_END
                else -> null
            }
        } else if (event.isAltPressed) {
            when (K5_2.a(event.keyCode)) {
                q_2.i -> KeyCommand.LINE_LEFT
                q_2.j -> KeyCommand.LINE_RIGHT
                q_2.k -> KeyCommand.HOME
                q_2.l -> KeyCommand.END
                else -> null
            }
        } else {
            null
        }) ?: l_2.a.s(event)
    }

}
