/*
 * Wraps one delegate object and routes the calls of many unrelated interfaces to it, with the
 * integer tag chosen at construction deciding which interface the instance is actually used as.
 * Interfaces and methods cover camera image readers, content-info builders, spring animation
 * specs, window-insets listeners, OkHttp callbacks, Play services task continuations, Gson object
 * constructors and Coil memory-cache lookups. Each method casts the delegate to the one type it
 * needs, so the constructor and the methods later called must agree. The bundle-reading helpers
 * (getString, Integer, Boolean, getJSONArray, str, filterExtras) form one group that reads
 * push-message fields from the copied Bundle.
 */
package app.adapter

import android.content.ClipData
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.ContentInfo
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.impl.`Config$OptionPriority`
import androidx.camera.core.impl.D_2
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.Q_2
import androidx.camera.video.internal.encoder.a
import androidx.camera.core.impl.X_2
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.q_2
import androidx.camera.core.impl.v0_2
import androidx.compose.animation.core.b0_2
import androidx.compose.animation.core.m_2
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import buffercallbacks.BufferReleaseCallback
import callbacks.AttachmentNone
import capture.CaptureResultInfo
import capture.TargetOptions
import checks.Checks
import coil.decode.DataSource
import coil.i_2
import coil.size.Scale
import com.syrefen.db.ColumnAdapter
import com.syrefen.mediaviewer.MediaViewerView
import com.syrefen.multievent.ui.search.SearchScreenView
import com.syrefen.service.DateConverter
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.mlkit_vision_barcode.r7_2
import com.google.android.gms.internal.mlkit_vision_barcode.v7
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.common.util.concurrent.C_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.r_2
import connection.ConnectionOutcome
import contentinfo.PlatformContentInfo
import deferred.PendingValueHolder
import encoderbuffer.MeetingsModel
import fab.ChatItem
import floatspring.FloatSpringAnimation
import futures.AsyncTransform
import futures.CallbackRunner
import futures.FutureHelpers
import futures.ResultCallback
import gmsclient.MessageWithAuthorItem
import gmsclient.ServiceClient
import imagereader.ImageReaderWrapper
import imagerequest.LoadOptions
import imagerequest.LoadRequest
import imagerequest.LoadSuccess
import imagesize.PixelDimension
import imagesize.TargetSize
import imaging.CapturedImage
import imaging.SettableImage
import io.sentry.Z0_2
import keys.KeyMapper
import listeners.PendingCallback
import memorycache.CacheKey
import memorycache.CachedValue
import memorycache.MemoryCacheStore
import memorycache.WeakEntry
import R.FallbackCaptureMetadata
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import quirks.DeviceQuirkStore
import reflection.ReflectionHelpers
import transform.ValueMapper
import vectorspring.DimensionSprings
import viewbinding.ViewBindingRoot
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor

/**
 * Forwards the calls of many interfaces to a wrapped object; [type] selects the behaviour.
 */
class DelegatingAdapter :
    ImageReaderProxy,
    ChatItem,
    MessageWithAuthorItem,
    AsyncTransform<Any?, Any?>,
    ViewBindingRoot,
    Continuation<Any?, Any?>,
    ResultCallback<Any?>,
    Callback,
    q_2,
    b0_2<m_2>,
    androidx.core.view.d_2,
    OnApplyWindowInsetsListener,
    com.google.gson.internal.j<Any?> {

    /**
     * Tag chosen by the constructor. getHeight, getWidth and onApplyWindowInsets branch on it;
     * every other method assumes the delegate already has the type it casts to.
     */
    @JvmField
    val type: Int

    /**
     * Object that calls are forwarded to; its runtime type depends on the constructor used, and a
     * method called on an instance built for another tag fails with ClassCastException at the
     * cast.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?, type: Int) {
        // General form: the caller supplies both the delegate and the tag, so nothing checks that
        // they match.
        this.type = type
        this.delegate = delegate
    }

    /**
     * Stores the column adapter under TYPE_TAG_ENUM_TYPE_ADAPTER.
     */
    constructor(pinTypeAdapter: ColumnAdapter) {
        type = TYPE_TAG_ENUM_TYPE_ADAPTER
        delegate = pinTypeAdapter
    }

    /**
     * Stores the enum constants that enumByName searches.
     */
    constructor(enumValues: Array<Enum<*>>) {
        type = TYPE_FORM_ENUM_FIELD
        delegate = enumValues
    }

    /**
     * Only the image loader is kept as the delegate; getCachedValue and newCacheKey read its cache
     * and keyer list.
     */
    constructor(imageLoader: i_2, hub: Z0_2) {
        type = 8
        delegate = imageLoader
    }

    /**
     * Stores the given list as the delegate under tag 21.
     */
    constructor(supported: List<*>) {
        type = 21
        delegate = supported
    }

    /**
     * Builds the delegate from the tag alone; tags 1, 3 and 14 get specific objects and every
     * other tag gets an empty HashSet, which is what snapshot reads.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> {
                // The quirk lookup may yield null, so the delegate can be null for tag 1.
                delegate = DeviceQuirkStore.current.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
            }
            3 -> {
                // Tag 3 builds a fresh options bundle and fills in the target class and target
                // name before anything else reads it.
                val options = X_2.d()
                this.delegate = options
                val targetClassOption = TargetOptions.TARGET_CLASS
                var targetName: Any? = null
                var targetClass: Any? = null
                // Reading an absent option throws IllegalArgumentException here; swallowing it
                // leaves targetClass null, meaning not yet set.
                try {
                    targetClass = options.y(targetClassOption)
                } catch (e: IllegalArgumentException) {
                }
                // A target class that is already set must be b_2; any other class aborts
                // construction.
                val cls = targetClass as Class<*>?
                if (cls != null && cls != androidx.camera.core.b_2::class.java) {
                    throw IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls)
                }
                val bundle = this.delegate as X_2
                // The target class is written even when it was already present with the same
                // value.
                bundle.g(TargetOptions.TARGET_CLASS, androidx.camera.core.b_2::class.java)
                try {
                    targetName = bundle.y(TargetOptions.TARGET_NAME)
                } catch (e: IllegalArgumentException) {
                }
                // A name is generated only when none exists, so an existing target name is never
                // overwritten.
                if (targetName == null) {
                    // a unique default name for the configured target
                    val name = androidx.camera.core.b_2::class.java.canonicalName + "-" + UUID.randomUUID()
                    bundle.g(TargetOptions.TARGET_NAME, name)
                }
            }
            14 -> {
                // Tag 14 hands a new, unshared lock object to the delegate it builds.
                val lock = Any()
                delegate = androidx.camera.core.impl.g_2(lock)
            }
            else -> {
                // Empty set read by snapshot.
                delegate = HashSet<Any?>()
            }
        }
    }

    constructor(bundle: Bundle) {
        type = TYPE_BUNDLE
        // Copies the bundle so later changes to the caller's bundle do not reach getString or
        // filterExtras.
        delegate = Bundle(bundle)
    }

    constructor(data: ClipData, flags: Int) {
        type = TYPE_DRAG_DELEGATION
        // The delegate is a ContentInfo.Builder made from the clip and flags; J, g, k and W all
        // cast to that builder.
        delegate = androidx.core.view.c_2.m(data, flags)
    }

    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: m_2?) {
        type = TYPE_SPRING_SPEC
        // With a visibility threshold the spec is the multi-dimension spring, otherwise the float
        // spring; either is wrapped in r_2 with tag 27, and D, F, h and j forward to that wrapper.
        val spec: Any = if (visibilityThreshold != null) {
            DimensionSprings(dampingRatio, stiffness, visibilityThreshold)
        } else {
            FloatSpringAnimation(dampingRatio, stiffness)
        }
        delegate = r_2(spec, 27)
    }

    companion object {

        private const val TYPE_SPRING_SPEC = 15

        private const val TYPE_DRAG_DELEGATION = 17

        private const val TYPE_FORM_ENUM_FIELD = 19

        private const val TYPE_TAG_ENUM_TYPE_ADAPTER = 22

        private const val TYPE_MEDIA_VIEWER_VIEW_WRAPPER = 23

        private const val TYPE_SEARCH_WRAPPER = 24

        private const val TYPE_BUNDLE = 27

        @JvmField
        @Volatile
        var instance: DelegatingAdapter? = null

        /**
         * Wraps the given image together with its size and capture timestamp.
         */
        @JvmStatic
        fun wrapImage(image: CapturedImage?): SettableImage? {
            // A null image passes through as null, so G and H return null when the reader has no
            // image.
            if (image == null) {
                return null
            }

            val tags = v0_2.b

            // The result pairs the image with a Size built from its width and height and with
            // capture metadata carrying the image's own timestamp and the tag bundle v0_2.b.
            return SettableImage(
                image,
                Size(image.getWidth(), image.getHeight()),
                CaptureResultInfo(FallbackCaptureMetadata(null, tags, image.getImageInfo().getTimestamp())),
            )
        }

        @JvmStatic
        fun isNotification(data: Bundle): Boolean {
            // True when the flag is "1" under either the new key "gcm.n.e" or its older spelling
            // "gcm.notification.e"; any other value or a missing key gives false.
            return "1" == data.getString("gcm.n.e") ||
                "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Turns a memory-cache hit into a success result whose data source is MEMORY_CACHE.
         */
        @JvmStatic
        fun buildImageResult(
            chain: coil.intercept.d_2?,
            request: LoadRequest,
            key: CacheKey,
            value: CachedValue,
        ): LoadSuccess {
            val bitmap = value.bitmap
            // The cached bitmap is wrapped in a BitmapDrawable using the request context's
            // resources.
            val drawable = BitmapDrawable(request.context.getResources(), bitmap)
            val extras = value.extras
            // A missing or wrongly typed disk-cache key becomes null and a missing sampled flag
            // becomes false; the last flag is true only when a chain is given and its g field is
            // set.
            return LoadSuccess(
                drawable,
                request,
                DataSource.MEMORY_CACHE,
                key,
                extras["coil#disk_cache_key"] as? String,
                extras["coil#is_sampled"] as? Boolean ?: false,
                chain != null && chain.g,
            )
        }

        /** Strips the gcm.n. from a key if it has that prefix */
        @JvmStatic
        fun stripPrefix(key: String): String {
            // Removes the six-character prefix, e.g. "gcm.n.title" becomes "title"; a key without
            // the prefix is returned unchanged.
            return if (key.startsWith("gcm.n.")) {
                key.substring(6)
            } else {
                key
            }
        }
    }

    /**
     * D, F, h and j forward spring calls unchanged to the r_2 wrapper built by the spring
     * constructor.
     */
    override fun D(initialValue: m_2, targetValue: m_2, initialVelocity: m_2): Long {
        return (delegate as r_2).D(initialValue, targetValue, initialVelocity)
    }

    override fun F(playTimeNanos: Long, initialValue: m_2, targetValue: m_2, initialVelocity: m_2): m_2 {
        return (delegate as r_2).F(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * G and H fetch an image from the wrapped reader and rewrap it through wrapImage.
     */
    override fun G(): CapturedImage? {
        return wrapImage((delegate as ImageReaderWrapper).G())
    }

    override fun H(): CapturedImage? {
        return wrapImage((delegate as ImageReaderWrapper).H())
    }

    /**
     * J, g and k set extras, the link URI and flags on the ContentInfo.Builder delegate.
     */
    override fun J(bundle: Bundle) {
        androidx.core.view.c_2.v(
            delegate as ContentInfo.Builder,
            bundle
        )
    }

    override fun N() {
        (delegate as ImageReaderWrapper).N()
    }

    /**
     * O, X, b0, d0, e0, v and y pass this instance to helpers in androidx.activity.c_2, so option
     * queries go through this object rather than straight to the delegate.
     */
    override fun O(): Set<*> {
        return androidx.activity.c_2.q(this)
    }

    /**
     * Creates a new instance through the stored no-argument constructor; each reflection failure
     * is rethrown as RuntimeException with a description of the constructor.
     */
    override fun construct(): Any? {
        val constructor = delegate as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelpers.describeConstructor(constructor) + "' with no args", e)
        } catch (e: InvocationTargetException) {
            // The cause of the InvocationTargetException is attached instead of the wrapper, so
            // the exception thrown inside the constructor is what surfaces.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelpers.describeConstructor(constructor) + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e)
        }
    }

    override fun V(
        type: Q_2,
        executor: Executor
    ) {
        // The caller's listener is wrapped together with this adapter before it is registered on
        // the reader, so callbacks reach the wrapper with this adapter attached.
        val listener = AttachmentNone(
            6,
            this,
            type
        )

        (delegate as ImageReaderWrapper).V(listener, executor)
    }

    override fun W(): ContentInfoCompat {
        // Builds the platform ContentInfo from the builder and wraps it in the compat type.
        return ContentInfoCompat(PlatformContentInfo((delegate as ContentInfo.Builder).build()))
    }

    override fun X(option: androidx.camera.core.impl.c_2, priority: `Config$OptionPriority`): Any? {
        return androidx.activity.c_2.t(this, option, priority)
    }

    /**
     * Both OkHttp callbacks forward to the C_2 delegate, the response through l and the
     * IOException through m.
     */
    override fun onResponse(call: Call, response: Response) {
        (delegate as C_2).l(response)
    }

    override fun a(): Int {
        return (delegate as ImageReaderWrapper).a()
    }

    /**
     * The mapper runs on the calling thread; its result is wrapped in an already completed future.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return FutureHelpers.immediateFuture((delegate as ValueMapper<Any?, Any?>).apply(input))
    }

    override fun b(matcher: AttachmentNone) {
        androidx.activity.c_2.b(this, matcher)
    }

    override fun b0(option: androidx.camera.core.impl.c_2): Set<*> {
        return androidx.activity.c_2.i(this, option)
    }

    override fun close() {
        (delegate as ImageReaderWrapper).close()
    }

    /**
     * Always reports false.
     */
    override fun d(): Boolean {
        return false
    }

    override fun d0(option: androidx.camera.core.impl.c_2): `Config$OptionPriority` {
        return androidx.activity.c_2.g(this, option)
    }

    override fun onFailure(call: Call, e: IOException) {
        (delegate as C_2).m(e)
    }

    override fun e0(option: androidx.camera.core.impl.c_2, defaultValue: Any?): Any? {
        return androidx.activity.c_2.s(this, option, defaultValue)
    }

    /**
     * Error code 0 counts as success and asks the client for the remote service with its scopes;
     * any other code goes to the connection-failed listener, if one is set.
     */
    override fun onConnectionResult(result: ConnectionOutcome) {
        val success = result.errorCode == 0
        val client = delegate as ServiceClient
        if (success) {
            client.getRemoteService(null, client.getScopes())
            return
        }
        val listener = client.connectionFailedListener
        listener?.onConnectionFailed(result)
    }

    override fun g(uri: Uri) {
        androidx.core.view.c_2.u(
            delegate as ContentInfo.Builder,
            uri
        )
    }

    /**
     * Case-sensitive linear search by Enum.name; the first match is returned, and an unknown name
     * throws NoSuchElementException. A non-String input fails at the cast.
     */
    fun enumByName(value: Any?): Any? {
        val name = value as String
        for (entry in delegate as Array<Enum<*>>) {
            if (entry.name == name) {
                return entry
            }
        }
        throw NoSuchElementException("Array contains no element matching the predicate.")
    }

    /**
     * Returns the same shared config constant for every instance.
     */
    override fun getConfig(): D_2 {
        return c0_2.w
    }

    /**
     * Tag 4 reads the image reader's height; every other tag reads the measured height of the
     * extended floating action button.
     */
    override fun getHeight(): Int {
        return when (type) {
            4 -> (delegate as ImageReaderWrapper).getHeight()
            else -> (delegate as ExtendedFloatingActionButton).getMeasuredHeight()
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // Both dimensions are -2, ViewGroup.LayoutParams.WRAP_CONTENT.
        return ViewGroup.LayoutParams(-2, -2)
    }

    override fun getPaddingEnd(): Int {
        // getPaddingEnd and getPaddingStart return the button's U and T fields, not the view's own
        // padding.
        return (delegate as ExtendedFloatingActionButton).U
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).T
    }

    override fun getRoot(): View {
        // The delegate must be a Button; it is returned as the binding's root view.
        return delegate as Button
    }

    override fun getSurface(): Surface? {
        return (delegate as ImageReaderWrapper).getSurface()
    }

    override fun getWidth(): Int {
        return when (type) {
            // Tag 4 forwards to the image reader; other tags compute a width from the button.
            4 -> (delegate as ImageReaderWrapper).getWidth()
            else -> {
                val button = delegate as ExtendedFloatingActionButton
                // Measured width minus the collapsed padding on both sides plus the start and end
                // values, e.g. 200 − 2×16 + 12 + 12 = 192.
                button.getMeasuredWidth() - button.getCollapsedPadding() * 2 + button.T + button.U
            }
        }
    }

    override fun h(initialValue: m_2, targetValue: m_2, initialVelocity: m_2): m_2 {
        return (delegate as r_2).h(initialValue, targetValue, initialVelocity)
    }

    fun enumName(value: Any?): Any? {
        // Returns the constant's declared name; a non-enum input fails at the cast.
        val entry = value as Enum<*>
        return entry.name
    }

    override fun i(): Int {
        return (delegate as ImageReaderWrapper).i()
    }

    /**
     * True for "1" or for any case of "true"; a missing key gives null, which parseBoolean treats
     * as false.
     */
    fun Boolean(key: String): Boolean {
        val value = getString(key)
        return value == "1" || java.lang.Boolean.parseBoolean(value)
    }

    override fun j(playTimeNanos: Long, initialValue: m_2, targetValue: m_2, initialVelocity: m_2): m_2 {
        return (delegate as r_2).j(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Looks the key up in the strong cache, then in the weak cache, and returns the hit only if it
     * suits the request: hardware config allowed and size compatible. Otherwise returns null.
     */
    fun getCachedValue(request: LoadRequest, key: CacheKey, size: TargetSize, scale: Scale): CachedValue? {
        // Requests whose memory-cache policy disallows reads never see a cached value.
        if (!request.memoryCachePolicy.isReadEnabled()) {
            return null
        }
        // The memory cache may not exist, in which case every lookup misses.
        val memoryCache = (delegate as i_2).c.value as MemoryCacheStore?
        var cached: CachedValue? = null
        if (memoryCache != null) {
            // The strong cache is tried first; the weak cache is consulted only on a miss.
            cached = memoryCache.strongCache.get(key)
            if (cached == null) {
                val weakCache = memoryCache.weakCache
                // The weak cache's map and counter are read and changed under the cache's own
                // lock.
                synchronized(weakCache) {
                    val entries = (weakCache.cache as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                    cached = null
                    if (entries != null) {
                        val count = entries.size
                        // first entry whose bitmap is still reachable
                        for (index in 0 until count) {
                            val entry = entries[index] as WeakEntry
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val candidate = if (bitmap != null) {
                                CachedValue(bitmap, entry.extras)
                            } else {
                                null
                            }
                            if (candidate != null) {
                                cached = candidate
                                break
                            }
                        }
                        // The counter is compared before it is incremented, so cleanUp runs on the
                        // lookup that finds it at 10 or more; it only advances when the key has
                        // entries.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        } else {
            cached = null
        }
        val value = cached
        if (value != null) {
            val bitmap = value.bitmap
            val config = bitmap.getConfig()
            // isHardware is taken from v7.b on the bitmap's config; a null config is checked as
            // ARGB_8888.
            val isHardware = v7.b(config ?: Bitmap.Config.ARGB_8888)
            var valid = true
            // A hardware bitmap is refused when the request does not allow hardware bitmaps,
            // whatever its size.
            if (isHardware && !request.allowHardware) {
                valid = false
            } else {
                val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
                run sizeCheck@{
                    // A request for the original size accepts only bitmaps that were not sampled
                    // down.
                    if (size == TargetSize.ORIGINAL) {
                        if (isSampled) {
                            valid = false
                        }
                    } else {
                        val transformationSize = key.extras["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            // When the key records a transformation size, the hit is valid only if
                            // it equals the requested size's string form exactly.
                            valid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.getWidth()
                            val height = bitmap.getHeight()
                            val widthDimension = size.width
                            // A dimension that is not a pixel value counts as unbounded
                            // (Int.MAX_VALUE).
                            val targetWidth = if (widthDimension is PixelDimension) {
                                widthDimension.px
                            } else {
                                Int.MAX_VALUE
                            }
                            val heightDimension = size.height
                            val targetHeight = if (heightDimension is PixelDimension) {
                                heightDimension.px
                            } else {
                                Int.MAX_VALUE
                            }
                            // multiplier is computed by r7_2.a from the bitmap size, the target
                            // size and the scale.
                            val multiplier = r7_2.a(width, height, targetWidth, targetHeight, scale)
                            val allowInexact = coil.util.d_2.a(request)
                            if (allowInexact) {
                                // With inexact sizes allowed, the multiplier is capped at 1 and
                                // the hit is accepted if either scaled side lands within one pixel
                                // of its target, e.g. a 400 px wide bitmap with a 200 px target
                                // and multiplier 0.5 gives exactly 200.
                                val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                if (Math.abs(targetWidth - width * downsample) <= 1.0 ||
                                    Math.abs(targetHeight - downsample * height) <= 1.0
                                ) {
                                    return@sizeCheck
                                }
                            } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE ||
                                    Math.abs(targetWidth - width) <= 1) &&
                                (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE ||
                                    Math.abs(targetHeight - height) <= 1)
                            ) {
                                return@sizeCheck
                            }
                            // Otherwise the hit is rejected if exact mode needs any scaling, or if
                            // a sampled bitmap would have to be enlarged; every other case stays
                            // valid.
                            if (multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled) {
                                valid = false
                            }
                        }
                    }
                }
            }
            if (valid) {
                return value
            }
        }
        return null
    }

    override fun k(flags: Int) {
        androidx.core.view.c_2.t(delegate as ContentInfo.Builder, flags)
    }

    /**
     * Returns null for a missing or empty value. "12" gives 12; "abc" logs "Couldn't parse value
     * of <key without prefix>(abc) into an int" and gives null.
     */
    fun Integer(str: String): Int? {
        val intValue = getString(str)
        if (!TextUtils.isEmpty(intValue)) {
            try {
                return java.lang.Integer.parseInt(intValue)
            } catch (e: NumberFormatException) {
                val resolvedKey = stripPrefix(str)
                val stringBuilder = StringBuilder()
                stringBuilder.append("Couldn't parse value of ")
                stringBuilder.append(resolvedKey)
                stringBuilder.append("(")
                stringBuilder.append(intValue)
                stringBuilder.append(") into an int")
                Log.w("NotificationParams", stringBuilder.toString())
                return null
            }
        }
        return null
    }

    /**
     * Returns null for a missing or empty value, and for malformed JSON after logging a warning.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /**
     * Resolves a text field in order: the literal value under the key, then a string resource
     * named by key + "_loc_key", formatted with key + "_loc_args" if that array is present.
     */
    fun str(resources: Resources, packageName: String, str: String): String? {
        val language = getString(str)
        if (!TextUtils.isEmpty(language)) {
            return language
        }
        // For "gcm.n.title" this reads "gcm.n.title_loc_key"; getString also tries the
        // "gcm.notification." spelling.
        val locationKey = getString(str + "_loc_key")
        val empty = TextUtils.isEmpty(locationKey)
        var localized: String? = null
        if (!empty) {
            // getIdentifier returns 0 when no such string resource exists, and the method then
            // returns null after logging.
            val intId = resources.getIdentifier(locationKey, "string", packageName)
            if (intId == 0) {
                val resolvedKey = stripPrefix(str + "_loc_key")
                Log.w("NotificationParams", "$resolvedKey resource not found: $str Default value will be used.")
            } else {
                val args = getJSONArray(str + "_loc_args")
                // Each array element becomes a format argument through optString.
                val locationArgs = args?.let { argsArray: JSONArray ->
                    Array(argsArray.length()) { i ->
                        argsArray.optString(i)
                    }
                }
                if (locationArgs == null) {
                    localized = resources.getString(intId)
                } else {
                    try {
                        // When there are fewer arguments than the format needs, the warning is
                        // logged and null is returned instead of a partly formatted text.
                        localized = resources.getString(intId, *locationArgs)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for ${stripPrefix(str)}: ${Arrays.toString(locationArgs)} Default value will be used.",
                            e
                        )
                    }
                }
            }
        }
        return localized
    }

    /**
     * Returns a read-only view of the delegate set, not a copy, so later changes to the set show
     * through it; the lock is held only while the view is created.
     */
    fun snapshot(): Set<*> {
        val queue = delegate as HashSet<*>

        synchronized(queue) {
            return Collections.unmodifiableSet(queue)
        }
    }

    fun phoneNumberBehavior() {
        if ((getConfig() as c0_2).e0(q_2.E2, null) != null) {
            throw ClassCastException()
        }
    }

    /**
     * A failed input-buffer acquisition is reported to the encoder with code 0 and a fixed
     * message.
     */
    override fun onFailure(e: Throwable) {
        (delegate as androidx.camera.video.internal.encoder.e_2)
            .a(0, "Unable to acquire InputBuffer.", e)
    }

    /**
     * Stamps the acquired buffer with the current time in microseconds, marks it as end of stream,
     * queues it to its codec once, and then watches its termination future.
     */
    override fun onSuccess(result: Any?) {
        val buffer = result as MeetingsModel
        val encoder = delegate as androidx.camera.video.internal.encoder.e_2
        val presentationTimeUs = DateConverter.nowMicros()
        // A buffer already submitted or canceled is refused before any field is written.
        if (buffer.isTerminated.get()) {
            throw IllegalStateException("The buffer is submitted or canceled.")
        }
        Checks.checkArgument(presentationTimeUs >= 0L)
        buffer.presentationTimeUs = presentationTimeUs
        val terminated = buffer.isTerminated
        // Checked again before endOfStream is set, so a buffer finished in between is also
        // refused.
        if (terminated.get()) {
            throw IllegalStateException("The buffer is submitted or canceled.")
        }
        buffer.endOfStream = true
        val completer = buffer.completer
        val byteBuffer = buffer.buffer
        // getAndSet lets only one caller queue the buffer; a second caller skips queueing but
        // still registers the listener below.
        if (!terminated.getAndSet(true)) {
            try {
                // flag 4 marks the end of the stream
                buffer.codec.queueInputBuffer(
                    buffer.bufferIndex,
                    byteBuffer.position(),
                    byteBuffer.limit(),
                    buffer.presentationTimeUs,
                    if (buffer.endOfStream) 4 else 0
                )
                // The completer is resolved with null after a successful queue and with the
                // exception if the codec throws IllegalStateException.
                completer.b(null)
            } catch (e: IllegalStateException) {
                completer.d(e)
            }
        }
        // The release callback is wrapped in a runner and attached to the termination future, with
        // encoder.h passed as the executor.
        val terminationFuture = FutureHelpers.nonCancellationPropagating(buffer.terminationFuture)
        val callback = BufferReleaseCallback(this)
        terminationFuture.addListener(CallbackRunner(0, terminationFuture, callback), encoder.h)
    }

    fun getString(key: String): String? {
        var fieldName = key
        val data = delegate as Bundle

        // The old "gcm.notification." spelling is tried only when the "gcm.n." key is absent; e.g.
        // "gcm.n.body" missing but "gcm.notification.body" present reads the latter. If neither
        // exists, the original key is read and gives null.
        if (!data.containsKey(fieldName) && fieldName.startsWith("gcm.n.")) {
            val oldStyleKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }

            if (data.containsKey(oldStyleKey)) {
                fieldName = oldStyleKey
            }
        }

        return data.getString(fieldName)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Each tag pads a different view from the insets; the insets are always returned
        // unchanged.
        when (type) {
            TYPE_MEDIA_VIEWER_VIEW_WRAPPER -> {
                // Insets of the types selected by 7 supply the top bar's top padding and, unless
                // ignored, the bottom bar's bottom padding.
                val splitPercentagePinned = insets.a.f(7)

                val metrics1 = delegate as MediaViewerView
                with(metrics1.topBar) { // top bar
                    setPadding(
                        paddingLeft,
                        splitPercentagePinned.top,
                        paddingRight,
                        paddingBottom
                    )
                }

                // When the state says to ignore the bottom inset, the bottom padding is reset to 0
                // instead of being left as it was.
                val ignoreBottomInset = metrics1.state.ignoreBottomInset
                with(metrics1.bottomBar) { // bottom bar
                    if (!ignoreBottomInset) {
                        setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            splitPercentagePinned.bottom
                        )
                    } else {
                        setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            0,
                        )
                    }
                }
            }
            TYPE_SEARCH_WRAPPER -> {
                // Insets of the types selected by 15: the top inset pads the search view itself,
                // the bottom inset pads its inner container.
                val gestureIcons = insets.a.f(15)
                val searchGesturesCaptor = delegate as SearchScreenView
                with(searchGesturesCaptor) { // root
                    setPadding(
                        paddingLeft,
                        gestureIcons.top,
                        paddingRight,
                        paddingBottom
                    )
                }

                val viewHolderBinding = searchGesturesCaptor.binding
                val shadeView = viewHolderBinding.container as FrameLayout
                with(shadeView) { // inner
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        gestureIcons.bottom
                    )
                }
            }
            else -> {
                val appBarLayout = delegate as AppBarLayout
                // The insets are kept only when the app bar fits system windows; otherwise null is
                // stored.
                val fcmManager = if (appBarLayout.getFitsSystemWindows()) insets else null
                // Work is done only when the stored insets change, then drawing is enabled only if
                // P is set and the top inset is positive, followed by a new layout pass.
                if (!Objects.equals(appBarLayout.A, fcmManager)) {
                    appBarLayout.A = fcmManager
                    appBarLayout.setWillNotDraw(!(appBarLayout.P != null && appBarLayout.getTopInset() > 0))
                    appBarLayout.requestLayout()
                }
            }
        }
        return insets
    }

    /**
     * Builds a memory-cache key by trying the loader's keyers in list order: a keyer is used only
     * if its registered class accepts the data's class, and the first non-null key wins. No such
     * key gives null.
     */
    fun newCacheKey(request: LoadRequest, data: Any, options: LoadOptions, eventListener: coil.d_2?): CacheKey? {
        val keyers = (delegate as i_2).f.c as List<*>
        val size = keyers.size
        var index = 0
        var base: String? = null
        // the first matching keyer that yields a key wins
        while (true) {
            if (index >= size) {
                base = null
                break
            }
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as KeyMapper
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                base = keyer.key(data, options)
                if (base != null) {
                    break
                }
            }
            index++
        }
        if (base == null) {
            return null
        }
        // With no request parameters the key carries an empty extras map.
        val parameterEntries = request.parameters.entries as Map<*, *>
        val extras: Map<Any?, Any?>
        if (parameterEntries.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameterEntries.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
        }
        if (extras.isEmpty()) {
            return CacheKey(base, emptyMap<Any?, Any?>())
        }
        return CacheKey(base, LinkedHashMap(extras))
    }

    /**
     * Stores the value, runs every pending callback in list order, then empties the list so no
     * callback runs twice.
     */
    fun createConstStringWithSpans(value: androidx.compose.ui.text.platform.j) {
        val constStringWithSpans = delegate as PendingValueHolder

        constStringWithSpans.value = value
        (constStringWithSpans.pendingCallbacks as LinkedList<*>).forEach {
            (it as PendingCallback).onReady()
        }
        (constStringWithSpans.pendingCallbacks as LinkedList<*>).clear()
    }

    /**
     * Successful and canceled tasks pass through unchanged; failures are rewritten only for the
     * API status codes listed below, and any other failure returns the original task.
     */
    override fun then(task: Task<Any?>): Any? {
        var task = task
        if (task.isSuccessful || task.isCanceled) {
            return task
        }

        val e = task.getException()
        if (e is ApiException) {
            when (e.statusCode) {
                // For these codes a new fetch is run on the client's executor b and its task
                // replaces the failed one.
                43001, 43002, 43003, 17 -> {
                    // fetch the app set ID again through the client
                    val client = (delegate as Z0_2).w as com.google.android.gms.internal.appset.b_2
                    val source = TaskCompletionSource<Any?>()
                    val fetch = com.google.android.gms.internal.appset.a_2(client, source)
                    client.b.execute(fetch)
                    task = source.getTask()
                }
                43000 -> {
                    // These codes turn the failure into a new failed task carrying a fixed
                    // message.
                    task = Tasks.forException(Exception(
                        "Failed to get app set ID due to an internal error. Please try again later."))
                }
                15 -> {
                    task = Tasks.forException(Exception(
                        "The operation to get app set ID timed out. Please try again later."))
                }
            }
        }
        return task
    }

    /**
     * Returns a copy holding only keys that start with "google.c.a." plus "from"; e.g. "from",
     * "google.c.a.e" and "gcm.n.title" leave the first two.
     */
    fun filterExtras(): Bundle {
        val extras = delegate as Bundle
        val stripped = Bundle(extras)
        // Keys are read from the original and removed from the copy, so the set being iterated is
        // never modified.
        for (key in extras.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                stripped.remove(key)
            }
        }
        return stripped
    }

    override fun v(option: androidx.camera.core.impl.c_2): Boolean {
        return androidx.activity.c_2.a(this, option)
    }

    override fun y(option: androidx.camera.core.impl.c_2): Any? {
        return androidx.activity.c_2.r(this, option)
    }
}
