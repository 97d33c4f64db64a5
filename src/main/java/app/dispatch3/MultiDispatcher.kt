/*
 * Bundles many unrelated callback, factory and helper roles into one class; each constructor fixes
 * kind and stores a single payload object, and each interface method casts payload to the one type
 * its role needs before acting on it. Only onFailure, onSuccess(Any?) and accept branch on kind,
 * so every other method relies on the caller having built the instance with a matching payload,
 * and a mismatch fails at the cast. The roles cover codec adapter creation, instance construction
 * without constructors, window inset padding, animation parsing into a network cache, binder
 * requests to Play services, pointer node dispatch, and lookups over a list of camera quirks.
 */
package app.dispatch3

import android.content.Context
import android.os.Parcel
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.core.impl.Quirk
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstallReceiver
import animation.CompositionLoader
import animation.LoadResult
import assets.AssetQuery
import barcode.LoggingEvent
import binding.RootBinding
import blockstore.DeleteCredentialRequest
import blockstore.RestoreCallback
import blockstore.RestoreServiceProxy
import blockstoreutil.ParcelHelper
import checks.Checks
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import com.airbnb.lottie.network.FileExtension
import com.syrefen.imageviewer.ImageViewerView
import com.syrefen.mediaviewer.service.MediaPlayerService
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.mlkit_vision_barcode.N5_2
import com.google.android.gms.internal.mlkit_vision_barcode.V7_2
import com.google.android.gms.internal.mlkit_vision_barcode.X4_2
import com.google.android.gms.internal.mlkit_vision_barcode.g0_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigationrail.NavigationRailView
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.mercdev.syrefen.ui.MainActivity
import com.squareup.picasso.Callback
import concurrent.ResultCallback
import concurrent.ResultFuture
import credential.CredentialCallback
import credential.CredentialQuery
import credential.CredentialServiceProxy
import credential.GetCredentialRequest
import dates.DateFormats
import deferred.ResolverTask
import events.MapPagesBinding
import futures.CompleterResolver
import futures.ListenableFuture
import gmsapi.ApiCallTarget
import gmsbinder.AbAssetRequest
import gmsbinder.AssetServiceProxy
import gmsbinder.BinderProxy
import gmsbinder.ParcelCodec
import gmsbinder.TaskResultCallback
import gmsclient.ConnectionFailureListener
import gmsclient.ServiceClient
import gmsresult.ConnectionOutcome
import handles.CloseableHandle
import holders.ValueHolder
import insets.InitialPadding
import insets.RelativeInsetsListener
import locations.LocationQuery
import logging.AnimLogger
import media.CatalogImage
import media.MimeTypeUtil
import mediautil.MediaLog
import mediautil.PlatformUtil
import models.ModelAvailability
import parcels.ParcelWriter
import pointerinput.PointerDispatchEvent
import profiles.InstallDiagnostics
import quirks.DeviceQuirkSet
import restore.RestoreCredentialRequest
import threads.TrackThreadSupplier
import trackui.VkAuthManager
import tracks.TrackNaming
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1

/**
 * Serves several callback and helper roles; [kind] selects the role and [payload] holds its target.
 */
class MultiDispatcher : V7_2, CompleterResolver, RemoteCall<Any?, Any?>, ConnectionFailureListener, ResultCallback,
    InstallDiagnostics, androidx.compose.foundation.gestures.snapping.b_2, OnApplyWindowInsetsListener, TrackNaming,
    Callback, RelativeInsetsListener, ObjectConstructor<Any?>, RootBinding, CodecAdapterFactory {
    /**
     * Role selector fixed at construction; only onFailure, onSuccess(Any?) and accept read it,
     * each giving a few values their own branch and sending every other value to the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Role-specific target, mutable and nullable; each method casts it to a single expected type,
     * so a null or mismatched value fails at that cast rather than earlier.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Derives the payload from k alone: 16 wraps a 16-slot array of nulls in d_2, 18 creates an
     * empty SparseArray, and any other value looks up the current device's
     * ExtraSupportedSurfaceCombinationsQuirk, which the nullable cast lets be null.
     */
    constructor(k: Int) {
        kind = k
        when (k) {
            16 -> payload = androidx.compose.runtime.collection.d_2(arrayOfNulls<androidx.compose.ui.input.pointer.e_2>(16))
            18 -> payload = SparseArray<Any>()
            else -> payload = DeviceQuirkSet.CURRENT.find(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        }
    }
    /**
     * General form: stores v as payload unchanged under the given kind.
     */
    constructor(v: Any?, k: Int) { kind = k; payload = v }
    /**
     * Leaves payload null and ignores the Boolean, so payload must be assigned before any method
     * that casts it is called.
     */
    constructor(k: Int, unused: Boolean) { kind = k }
    /**
     * Keeps only target as payload; api is not stored anywhere.
     */
    constructor(api: com.google.android.gms.common.api.f_2?, target: ApiCallTarget?, k: Int) { kind = k; payload = target }
    /**
     * Kind 13; copies list into a new ArrayList, which is the type joinSimpleNames and the quirk
     * lookups cast payload to.
     */
    constructor(list: List<Any>) { kind = 13; payload = ArrayList(list) }
    /**
     * Kind 22; the VkAuthManager built from the screen's resources is what formatTimestamp
     * delegates to.
     */
    constructor(screen: flow.o_2) { kind = 22; payload = VkAuthManager(screen.resources) }
    /**
     * Kind 0; the cache is what parseAnimation casts payload to, and the hint is not used.
     */
    constructor(cache: NetworkCache, hint: io.sentry.hints.h_2?) { kind = 0; payload = cache }
    /**
     * Kind 20; reads four plain strings and three date patterns from resources and bundles them in
     * DateFormats.
     */
    constructor(ctx: Context) {
        kind = 20
        val first = ctx.getString(2131952539)
        val second = ctx.getString(2131952540)
        val third = ctx.getString(2131952541)
        val fourth = ctx.getString(2131952538)
        // Each pattern uses the default locale for names but a GMT time zone, so formatted times
        // don't shift with the device's zone.
        val firstFormat = run { val tz = TimeZone.getTimeZone("GMT"); SimpleDateFormat(ctx.getString(2131952535), Locale.getDefault()).also { it.timeZone = tz } }
        val secondFormat = run { val tz = TimeZone.getTimeZone("GMT"); SimpleDateFormat(ctx.getString(2131952537), Locale.getDefault()).also { it.timeZone = tz } }
        val thirdFormat = run { val tz = TimeZone.getTimeZone("GMT"); SimpleDateFormat(ctx.getString(2131952543), Locale.getDefault()).also { it.timeZone = tz } }
        payload = DateFormats(first, second, third, fourth, firstFormat, secondFormat, thirdFormat)
    }

    /**
     * Chooses the adapter by SDK level: below 23 never asynchronous, 31 and up always, and 23 to
     * 30 only on 28 or later with a particular system feature. Example: SDK 29 without the
     * feature, or SDK 26 with it, falls through to the fallback factory at the end.
     */
    @Throws(IOException::class)
    override fun createAdapter(config: CodecConfiguration): CodecAdapter {
        val sdk = PlatformUtil.SDK_INT
        var useAsync = sdk >= 23
        if (useAsync && sdk < 31) {
            // Payload is read only on SDK 23 to 30, where it must be the MediaPlayerService; it
            // serves purely as a Context for the package manager.
            val service: Context = payload as MediaPlayerService
            useAsync = sdk >= 28 && service.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")
        }
        if (useAsync) {
            val trackType = MimeTypeUtil.getTrackType(config.format.sampleMimeType)
            MediaLog.info("DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + PlatformUtil.trackTypeName(trackType))
            // The two suppliers differ only in their second argument; they must be set on u and v
            // before the factory's createAdapter runs.
            val callbackThread = TrackThreadSupplier(trackType, 2)
            val queueingThread = TrackThreadSupplier(trackType, 3)
            val factory = com.google.android.gms.common.api.d_2()
            factory.u = callbackThread
            factory.v = queueingThread
            return factory.createAdapter(config)
        }
        // Reached whenever useAsync ended false.
        return com.google.android.gms.internal.mlkit_common.l_2(20).createAdapter(config)
    }

    /**
     * Builds an instance of the stored Class through UnsafeAllocator, bypassing constructors; any
     * Exception is rethrown as a RuntimeException naming the class and suggesting an
     * InstanceCreator, a TypeAdapter or a no-args constructor.
     */
    override fun construct(): Any? {
        val clazz = payload as Class<Any>
        try {
            return UnsafeAllocator.INSTANCE.newInstance(clazz)
        } catch (t: Exception) {
            throw RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", t)
        }
    }

    /**
     * Walks entries while i is below the current w, re-read every pass. An entry whose w.G is
     * false gets t() then o(i), and the loop continues without advancing i, so index i is examined
     * again; an entry that passes has i advanced before p() is called on it.
     */
    fun pruneInvalid() {
        val list = payload as androidx.compose.runtime.collection.d_2<*>
        var i = 0
        while (i < list.w) {
            val node = list.u[i] as androidx.compose.ui.input.pointer.e_2
            if (!node.w.G) {
                node.t()
                list.o(i)
                continue
            }
            i++
            node.p()
        }
    }

    /**
     * With a backCallback present, calls f(false) on it, then d() on the back-pressed dispatcher,
     * and f(true) in finally so it runs even when d() throws. Any Throwable escaping that
     * sequence, including from f(true), ends in supportFinishAfterTransition; with no callback
     * nothing happens.
     */
    fun finishBackNavigation() {
        val activity = payload as MainActivity
        try {
            val cb = activity.backCallback
            if (cb != null) {
                val dispatcher: androidx.activity.E_2 = activity.onBackPressedDispatcher
                try {
                    cb.f(false)
                    dispatcher.d()
                } finally {
                    cb.f(true)
                }
            }
        } catch (e: Throwable) {
            activity.supportFinishAfterTransition()
        }
    }

    /**
     * Pads the toolbar on left, top and right from the mask-7 insets and the root on the bottom,
     * then returns CONSUMED so the insets are not passed on to child views. When the display mode
     * value is 2 the top padding is 0 instead of the bar's top; e.g. a 24px top bar in mode 2
     * gives toolbar top padding 0.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(7)
        val imageViewer = payload as ImageViewerView
        val toolbar: View = imageViewer.binding.toolbar
        val top = if (((imageViewer.viewModel.displayState.mode as kotlinx.coroutines.flow.MutableStateFlow<*>).value as Number).toInt() == 2) 0 else bars.top
        toolbar.setPadding(bars.left, top, bars.right, toolbar.getPaddingBottom())
        val root: View = imageViewer.binding.root
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bars.bottom)
        val consumed = WindowInsetsCompat.CONSUMED
        return consumed
    }

    /**
     * Picks zip, gzip or plain JSON from the content type or else from the key's path before any
     * '?' ending in .lottie or .tgs; a null type counts as JSON. Example: type
     * "application/octet-stream" and key "a/b.tgs?v=1" give path "a/b.tgs", so GZIP. Key must be
     * non-null unless the type names zip. With a non-null variant the stream is first written to a
     * temp cache file and parsed from it under the key; otherwise it is parsed straight from the
     * stream with no key.
     */
    @Throws(IOException::class)
    fun parseAnimation(context: Context?, key: String?, stream: InputStream?, type: String?, variant: String?): LoadResult {
        val contentType = type ?: "application/json"
        val cache = payload as NetworkCache
        val result: LoadResult
        val fileType: FileExtension
        if (contentType.contains("application/zip") ||
            contentType.contains("application/x-zip") ||
            contentType.contains("application/x-zip-compressed") ||
            key!!.split("?")[0].endsWith(".lottie")) {
            AnimLogger.debug()
            fileType = FileExtension.ZIP
            result = if (variant != null) {
                val file = cache.writeTempFile(key, stream, fileType)
                CompositionLoader.fromZipStream(context, ZipInputStream(FileInputStream(file)), key)
            } else {
                CompositionLoader.fromZipStream(context, ZipInputStream(stream), null)
            }
        } else if (contentType.contains("application/gzip") ||
            contentType.contains("application/x-gzip") ||
            key.split("?")[0].endsWith(".tgs")) {
            AnimLogger.debug()
            fileType = FileExtension.GZIP
            result = if (variant != null) {
                val file = cache.writeTempFile(key, stream, fileType)
                CompositionLoader.fromJsonStream(GZIPInputStream(FileInputStream(file)), key)
            } else {
                CompositionLoader.fromJsonStream(GZIPInputStream(stream), null)
            }
        } else {
            AnimLogger.debug()
            fileType = FileExtension.JSON
            result = if (variant != null) {
                val file = cache.writeTempFile(key, stream, fileType)
                CompositionLoader.fromJsonStream(FileInputStream(file.absolutePath), key)
            } else {
                CompositionLoader.fromJsonStream(stream, null)
            }
        }
        // Only a successful parse of a cached copy is promoted: the temp file named by
        // cacheFileName(..., true) is renamed by removing every ".temp" from its absolute path,
        // and a failed rename just logs a warning while the result is still returned.
        if (variant != null && result.value != null) {
            val fileName = NetworkCache.cacheFileName(key, fileType, true)
            val file = File(cache.cacheDir(), fileName)
            val path = file.absolutePath.replace(".temp", "")
            val renamed = File(path)
            val renameTo = file.renameTo(renamed)
            renamed.toString()
            AnimLogger.debug()
            if (!renameTo) {
                AnimLogger.warning("Unable to rename cache file " + file.absolutePath + " to " + renamed.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * checkState fails if the future already holds a completer, so a second call is rejected
     * before the assignment; the returned label embeds this object's toString.
     */
    override fun setCompleter(callback: androidx.concurrent.futures.b_2): Any {
        val future = payload as ListenableFuture
        Checks.checkState("The result can only set once!", future.completer == null)
        future.completer = callback
        return "ListFuture[" + this + "]"
    }

    /**
     * Keeps data.label only when it is non-empty and the sample MIME type maps to track type 3;
     * otherwise delegates to the payload. Example: label "x" with track type 2 still delegates.
     */
    override fun formatTimestamp(data: CatalogImage): String {
        var span = data.label
        if (span == null || span.length == 0 || MimeTypeUtil.getTrackType(data.sampleMimeType) != 3) {
            val injected = payload as VkAuthManager
            span = injected.formatTimestamp(data)
        }
        return span
    }

    /**
     * Visits indices from w-1 down to 0, reading w once, and calls o(i) for each entry whose x.b
     * equals 0; event is not used.
     */
    fun removeUnused(event: PointerDispatchEvent?) {
        val list = payload as androidx.compose.runtime.collection.d_2<*>
        var i = list.w - 1
        while (i >= 0) {
            if ((list.u[i] as androidx.compose.ui.input.pointer.e_2).x.b == 0) {
                list.o(i)
            }
            i--
        }
    }

    /**
     * Mutates the passed padding in place, adding mask-7 insets only on sides the rail's flags
     * enable; start takes the right inset in right-to-left layout (direction 1) and the left
     * otherwise, while end is never changed. The insets are returned unconsumed.
     */
    override fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat, padding: InitialPadding): WindowInsetsCompat {
        val bars = windowInsets.getInsets(7)
        val rail = payload as NavigationRailView
        if (NavigationRailView.`access$100`(rail, rail.paddingTopSystemWindowInsets)) {
            padding.top += bars.top
        }
        if (NavigationRailView.`access$100`(rail, rail.paddingBottomSystemWindowInsets)) {
            padding.bottom += bars.bottom
        }
        if (NavigationRailView.`access$100`(rail, rail.paddingStartSystemWindowInsets)) {
            padding.start += if (v.layoutDirection == 1) bars.right else bars.left
        }
        v.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return windowInsets
    }

    /**
     * Builds a state from 0 and velocity, then passes the offset's magnitude carrying the
     * velocity's sign, the raw offset and the payload to f_2.b. Example: offset -30 with velocity
     * 500 gives 30, with velocity -500 gives -30, and velocity 0 gives 0.
     */
    override suspend fun e(scope: androidx.compose.foundation.gestures.z_2, offset: Float, velocity: Float,
                           block: Function1<Float, Unit>): androidx.compose.foundation.gestures.snapping.a_2 {
        val state = androidx.compose.animation.core.b_2.b(0.0f, velocity)
        val ax = Math.abs(offset)
        return androidx.compose.foundation.gestures.snapping.f_2.b(scope, Math.signum(velocity) * ax, offset, state,
            payload as androidx.compose.animation.core.g_2, block)
    }

    /**
     * Resumes the stored continuation with Unit; an IllegalStateException from resumeWith is
     * swallowed, so the callback never propagates it.
     */
    override fun onSuccess() {
        try {
            val cont = payload as Continuation<Unit>
            cont.resumeWith(Result.success(Unit))
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Same as onSuccess but resumes with the exception as a failure.
     */
    override fun onError(exception: Exception) {
        try {
            val cont = payload as Continuation<Unit>
            cont.resumeWith(Result.failure(exception))
        } catch (e: IllegalStateException) {
        }
    }

    override fun onConnectionFailed(result: ConnectionOutcome) {
        (payload as com.google.android.gms.common.api.h_2).c(result)
    }

    /**
     * Payload must be the MaterialButton, which serves as the binding's root view.
     */
    override fun getRoot(): View {
        return payload as MaterialButton
    }

    companion object {
        /**
         * Joins the simple class names of catalog's quirks with " | " and no trailing separator;
         * e.g. quirks of classes A and B give "A | B", and an empty list gives "". Catalog's
         * payload must be an ArrayList, as the list constructor provides.
         */
        @JvmStatic
        fun joinSimpleNames(catalog: MultiDispatcher): String {
            val names = ArrayList<String?>()
            for (item in catalog.payload as ArrayList<Quirk>) {
                names.add(item.javaClass.simpleName)
            }
            val sb = StringBuilder()
            val iter = names.iterator()
            if (iter.hasNext()) {
                while (true) {
                    sb.append(iter.next())
                    if (!iter.hasNext()) break
                    sb.append(" | ")
                }
            }
            return sb.toString()
        }
    }

    /**
     * Matches subclasses and implementations via isAssignableFrom and returns at the first hit.
     */
    fun hasInstanceOf(clazz: Class<*>): Boolean {
        val list = payload as ArrayList<Quirk>
        for (item in list) {
            if (clazz.isAssignableFrom(item.javaClass)) return true
        }
        return false
    }

    /**
     * Unlike hasInstanceOf, requires the exact runtime class, so a subclass of clazz is not found;
     * returns the first match or null.
     */
    fun findInstance(clazz: Class<*>): Quirk? {
        val list = payload as ArrayList<Quirk>
        for (item in list) {
            if (item.javaClass == clazz) return item
        }
        return null
    }

    /**
     * Collects every assignable quirk, in list order, into a new list that is empty when nothing
     * matches.
     */
    fun findAllInstances(clazz: Class<*>): ArrayList<Quirk> {
        val list = payload as ArrayList<Quirk>
        val out = ArrayList<Quirk>()
        for (item in list) {
            if (clazz.isAssignableFrom(item.javaClass)) out.add(item)
        }
        return out
    }

    /**
     * Maps the code to its name, unknown codes to an empty string. Codes 6, 7 and 8 log at error
     * level with obj as the throwable, so obj must then be null or a Throwable; others log at
     * debug. The code is stored on the receiver's resultCode whatever its value.
     */
    override fun onResult(resultCode: Int, obj: Serializable?) {
        val name = when (resultCode) {
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            7 -> "RESULT_IO_EXCEPTION"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            8 -> "RESULT_PARSE_EXCEPTION"
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", name, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", name)
        }
        val installer = payload as ProfileInstallReceiver
        installer.resultCode = resultCode
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Kind 4 closes the CloseableHandle held in payload and returns.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            4 -> {
                (payload as CloseableHandle).close()
                return
            }
            else -> {
                payload as androidx.camera.video.d_2
                Checks.checkState("In-progress recording shouldn't be null", false)
                throw NullPointerException()
            }
        }
    }

    /**
     * Kind 4 ignores the result entirely.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            4 -> {
                return
            }
            else -> {
                kotlin.collections.A_2.a("Recorder", "Encodings end successfully.")
                (payload as androidx.camera.video.d_2).u
                throw AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.")
            }
        }
    }

    /**
     * Sends one binder request chosen by kind to the client's service, each wrapping listener's
     * TaskCompletionSource in a callback binder. Kind 5 builds the parcel by hand with interface
     * token, a 1, the request and then the callback before transacting code 2; the other branches
     * write through the proxy's helpers.
     */
    override fun accept(client: Any?, listener: Any?) {
        when (kind) {
            5 -> {
                val req: ServiceClient = client as DeleteCredentialRequest
                val source = listener as TaskCompletionSource<Any?>
                val request = payload as RestoreCredentialRequest
                val callback = RestoreCallback(source)
                val proxy = req.getService() as RestoreServiceProxy
                val data = Parcel.obtain()
                data.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                ParcelHelper.initMarker
                data.writeInt(1)
                request.writeToParcel(data, 0)
                data.writeStrongBinder(callback)
                val reply = Parcel.obtain()
                // readException rethrows any exception the remote side wrote into the reply, and
                // finally recycles both parcels either way.
                try {
                    proxy.remote.transact(2, data, reply, 0)
                    reply.readException()
                } finally {
                    data.recycle()
                    reply.recycle()
                }
            }
            9 -> {
                val req: ServiceClient = client as GetCredentialRequest
                val source = listener as TaskCompletionSource<Any?>
                val callback = CredentialCallback(1, source)
                val proxy: BinderProxy = req.getService() as CredentialServiceProxy
                val query = payload as CredentialQuery
                val data = Parcel.obtain()
                // Write order is token, callback, query, then a null binder, sent with code 2.
                data.writeInterfaceToken(proxy.descriptor)
                ParcelWriter.writeBinder(data, callback)
                ParcelWriter.writeParcelable(data, query)
                data.writeStrongBinder(null)
                proxy.transactRequest(data, 2)
            }
            11 -> {
                val req: ServiceClient = client as AbAssetRequest
                val source = listener as TaskCompletionSource<Any?>
                val callback = TaskResultCallback(0, source)
                val proxy: BinderProxy = req.getService() as AssetServiceProxy
                val query = payload as AssetQuery
                // Here the callback goes before the query, the reverse of kind 9's order.
                val data = proxy.obtainData()
                ParcelCodec.initMarker
                data.writeStrongBinder(callback)
                ParcelCodec.writeParcelable(data, query)
                proxy.transactData(data, 2)
            }
            else -> {
                // Covers every kind not listed above; the query is written first, then the
                // callback and a null string, sent with code 63.
                val source = listener as TaskCompletionSource<Any?>
                val req: ServiceClient = client as com.google.android.gms.internal.location.i_2
                val query = payload as LocationQuery
                val proxy: BinderProxy = req.getService() as com.google.android.gms.internal.location.z_2
                val callback = com.google.android.gms.internal.location.e_2(0, source)
                val data = proxy.obtainParcel()
                com.google.android.gms.internal.location.c_2.b(data, query)
                data.writeStrongBinder(callback)
                data.writeString(null)
                proxy.transactParcel(data, 63)
            }
        }
    }

    /**
     * Records whether the thick or thin model is available and carries the payload's zzrb through
     * a ValueHolder into the event's options.
     */
    override fun zza(): LoggingEvent {
        val ab = MapPagesBinding(13)
        ab.modelType = if (ModelAvailability.isThick()) zzra.TYPE_THICK else zzra.TYPE_THIN
        val holder = ValueHolder(24, false)
        holder.value = payload as zzrb
        ab.options = N5_2(holder)
        return LoggingEvent(ab, 0)
    }

    /**
     * Calls g on each of the first w nodes with no early exit, and returns true if any call did; g
     * sits left of || so an earlier true never skips later nodes. An empty list returns false.
     */
    fun dispatchPointerEvent(changes: androidx.collection.n_2<androidx.compose.ui.input.pointer.PointerInputChange>, coordinates: androidx.compose.ui.node.r_2,
                             event: PointerDispatchEvent?, isInBounds: Boolean): Boolean {
        val nodes = payload as androidx.compose.runtime.collection.d_2<*>
        val size = nodes.w
        var dispatched = false
        if (size > 0) {
            val content = nodes.u
            var i = 0
            dispatched = false
            do {
                dispatched = (content[i] as androidx.compose.ui.input.pointer.e_2).g(changes, coordinates, event, isInBounds) || dispatched
            } while (++i < size)
        }
        return dispatched
    }

    /**
     * g0_2.b() runs before the task is built; the ResolverTask receives this dispatcher and obj,
     * and X4_2.b's future is returned.
     */
    fun loadAsync(obj: Any?): ResultFuture {
        g0_2.b()
        return X4_2.b(ResolverTask(18, this, obj))
    }

}
