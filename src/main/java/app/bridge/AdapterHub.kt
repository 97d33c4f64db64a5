/*
 * Wraps one untyped delegate, and every method casts that delegate to the single type it works
 * with. An instance therefore supports only the methods that match the object it holds, and any
 * other call fails with ClassCastException. The roles cover date formatting, flag collection,
 * reflective window-layout listeners, map projection over binder transactions, image planes, codec
 * error reporting, insets padding and key mapping. The companion keeps one process-wide instance
 * backed by LockedPreferences, which is set up before the instance is published.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.media.Image
import android.media.MediaCodec
import android.os.Handler
import android.os.RemoteException
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.video.internal.encoder.a
import androidx.camera.video.internal.encoder.e_2
import androidx.compose.animation.core.n_2
import androidx.compose.animation.core.x_2
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.k_2
import androidx.compose.foundation.text.q_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.window.core.c_2
import androidx.window.core.d_2
import audio.CodecAudioRenderer
import audio.DispatchTask
import checks.StateChecks
import com.syrefen.maps.vk.OutdoorMapView
import com.google.android.gms.internal.mlkit_vision_barcode.K5_2
import com.google.android.gms.internal.mlkit_vision_barcode.v7
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import common.ArgumentChecks
import contracts.DelegateHolder
import dates.FormatThreadLocal
import encoding.EncoderTask
import exoutil.PlayerLog
import fab.FabSize
import futures.ChainedFuture
import futures.ResultCallback
import keyinput.KeyMatcher
import keymapping.BaseKeyMapping
import mapsbinder.ProjectionProxy
import mediacommon.FlagCollector
import memorycache.CacheEntry
import memorycache.CacheKey
import memorycache.StrongCache
import parcels.ParcelHelper
import resolve.CompleterResolver
import viewroot.RootProvider
import weakcache.WeakCache
import wrapping.WrappedObject
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a single delegate whose type depends on the role the instance plays.
 */
class AdapterHub :
    DelegateHolder,
    CompleterResolver,
    StrongCache,
    RootProvider,
    ResultCallback,
    FabSize,
    n_2,
    k_2,
    OnApplyWindowInsetsListener {

    /**
     * The field is public and mutable, so its role can change after construction;
     * getOrCreateInstance depends on this to attach the store to a hub made with the no-argument
     * constructor.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Picks a default delegate from a code: 21 gives FormatThreadLocal(5) for the date methods, 24
     * gives FlagCollector(1) for setConfigXmlFlag, and any other code gives AtomicBoolean(false).
     */
    constructor(kind: Int) {
        delegate = when (kind) {
            21 -> FormatThreadLocal(5)
            24 -> FlagCollector(1)
            else -> AtomicBoolean(false)
        }
    }

    constructor()

    /**
     * Only true adds the flag; false leaves the collector unchanged.
     */
    fun setConfigXmlFlag(flag: Int, value: Boolean) {
        val collector = delegate as FlagCollector
        if (value) {
            collector.add(flag)
        }
    }

    /**
     * The delegate must be a ClassLoader. A dynamic proxy implementing java.util.function.Consumer
     * is built with c_2 as its InvocationHandler, and obj's addWindowLayoutInfoListener is invoked
     * reflectively with activity and that proxy. The matching remove method, obj and the same
     * proxy are passed to d_2 and returned. If obj lacks either public method, getMethod throws
     * NoSuchMethodException.
     */
    fun addLayoutListener(
        obj: Any,
        clazz: kotlin.jvm.internal.b_2,
        activity: Activity,
        consumer: Function1<Any?, Unit>
    ): d_2 {
        val handler = c_2(clazz, consumer)
        val interfaces = arrayOf<Class<*>>(consumerClass())
        val proxy = Proxy.newProxyInstance(delegate as ClassLoader?, interfaces, handler)
        val targetClass = obj.javaClass
        val consumerType = consumerClass()
        targetClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerType)
            .invoke(obj, activity, proxy)
        val removeMethod = obj.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        return d_2(removeMethod, obj, proxy)
    }

    /**
     * The formatter is fetched from the FormatThreadLocal on every call rather than kept in a
     * field, since DateFormat is not thread-safe; a String that cannot be read makes parse throw
     * ParseException.
     */
    fun parseDate(value: Any?): Any? =
        ((delegate as FormatThreadLocal).get() as DateFormat).parse(value as String)

    fun formatDate(value: Any?): Any? =
        ((delegate as FormatThreadLocal).get() as DateFormat).format(value as Date)

    override fun trimMemory(level: Int) {}

    /**
     * The delegate must be a ChainedFuture with no completer yet, so a second call fails the state
     * check; the returned string is only a label built from the chain.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.b_2): Any {
        val chain = delegate as ChainedFuture
        StateChecks.checkState("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    override fun get(key: CacheKey): CacheEntry? = null

    override fun get(index: Int): x_2 = delegate as x_2

    /**
     * Width and height both report the collapsed size, so the collapsed shape is square, and start
     * and end padding both report the same collapsed padding.
     */
    override fun getHeight(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = delegate as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun getPaddingEnd(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

    override fun getPaddingStart(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

    override fun getRoot(): View? = delegate as ConstraintLayout?

    override fun getWidth(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

    override fun set(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        val size = v7.a(bitmap)
        (delegate as WeakCache).put(key, bitmap, extras, size)
    }

    /**
     * The point is wrapped and written into a request parcel, sent with transaction code 1, and
     * read back as a LatLng through its CREATOR. A RemoteException is rethrown as the unchecked
     * RuntimeRemoteException.
     */
    fun fromScreenLocation(point: Point): LatLng {
        try {
            val proxy = delegate as ProjectionProxy
            val wrapped = WrappedObject(point)
            val request = proxy.obtainRequest()
            ParcelHelper.writeInterface(request, wrapped)
            val reply = proxy.transact(request, 1)
            val location = ParcelHelper.readParcelable(reply, LatLng.CREATOR) as LatLng
            reply.recycle()
            return location
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * The three plane getters need an Image.Plane delegate. Together they locate a pixel: with row
     * stride 640 and pixel stride 2, pixel (x=2, y=1) starts at byte 1*640 + 2*2 = 644 of the
     * buffer.
     */
    fun getBuffer(): ByteBuffer = (delegate as Image.Plane).buffer

    fun getPixelStride(): Int = (delegate as Image.Plane).pixelStride

    fun getRowStride(): Int = (delegate as Image.Plane).rowStride

    /**
     * The error is always logged first. A DispatchTask carrying the exception and code 6 is then
     * posted to the Handler read from the renderer's dispatcher; if that Handler is null, the
     * error is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        PlayerLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        val handler = dispatcher.v as Handler?
        handler?.post(DispatchTask(dispatcher, e, 6))
    }

    /**
     * The reverse of fromScreenLocation: location is checked for null, written as a parcelable,
     * and sent with code 2, and the strong binder in the reply is unwrapped into a Point.
     */
    fun toScreenLocation(location: LatLng): Point {
        ArgumentChecks.checkNotNull(location)
        try {
            val proxy = delegate as ProjectionProxy
            val request = proxy.obtainRequest()
            ParcelHelper.writeParcelable(request, location)
            val reply = proxy.transact(request, 2)
            val handle = WrappedObject.fromBinder(reply.readStrongBinder())
            reply.recycle()
            return WrappedObject.unwrap(handle) as Point
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> =
        (delegate as ClassLoader).loadClass("java.util.function.Consumer")

    /**
     * A MediaCodec.CodecException reaches the task's encoder with code 1, and any other throwable
     * with code 0; both calls pass the message and the throwable.
     */
    override fun onFailure(e: Throwable) {
        val isCodecError = e is MediaCodec.CodecException
        val task = delegate as EncoderTask
        if (isCodecError) {
            val encoder = task.encoder as e_2
            encoder.a(1, e.message, e)
        } else {
            (task.encoder as e_2).a(0, e.message, e)
        }
    }

    override fun onSuccess(result: Any?) {}

    /**
     * Holds both this hub's monitor and the store's lock while clearing, so the clear cannot
     * interleave with other holders of that lock; apply() writes to disk asynchronously.
     */
    @Synchronized
    fun clearPreferences() {
        val store = delegate as LockedPreferences
        val lock = store.lock
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Moves the top system-bar inset into the overlay container's top padding and the bottom inset
     * into the map view's bottom padding, keeping the other sides. Returning CONSUMED means child
     * views receive no insets.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 7 = status bars, navigation bars and caption bar
        val systemBars = insets.getInsets(7)
        val mapView = delegate as OutdoorMapView
        val container: View = mapView.binding.overlayContainer as FrameLayout
        val paddingLeft = container.paddingLeft
        val paddingRight = container.paddingRight
        val paddingBottom = container.paddingBottom
        container.setPadding(paddingLeft, systemBars.top, paddingRight, paddingBottom)
        mapView.setPadding(mapView.paddingLeft, mapView.paddingTop, mapView.paddingRight, systemBars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Shift+Ctrl is checked before Ctrl alone, and Ctrl before Shift and Alt, so the first
     * matching branch wins: Ctrl+Shift with q_2.i gives SELECT_LEFT_WORD, not LEFT_WORD. An event
     * with no matching key, even one that passes a modifier test, falls back to the BaseKeyMapping
     * delegate.
     */
    override fun s(event: KeyEvent): KeyCommand? {
        val shiftPressed = event.isShiftPressed
        var command: KeyCommand? = null
        if (shiftPressed && event.isCtrlPressed) {
            val key = K5_2.a(event.keyCode)
            if (KeyMatcher.matches(key, q_2.i)) {
                command = KeyCommand.SELECT_LEFT_WORD
            } else if (KeyMatcher.matches(key, q_2.j)) {
                command = KeyCommand.SELECT_RIGHT_WORD
            } else if (KeyMatcher.matches(key, q_2.k)) {
                command = KeyCommand.SELECT_PREV_PARAGRAPH
            } else if (KeyMatcher.matches(key, q_2.l)) {
                command = KeyCommand.SELECT_NEXT_PARAGRAPH
            }
        } else if (event.isCtrlPressed) {
            val key = K5_2.a(event.keyCode)
            if (KeyMatcher.matches(key, q_2.i)) {
                command = KeyCommand.LEFT_WORD
            } else if (KeyMatcher.matches(key, q_2.j)) {
                command = KeyCommand.RIGHT_WORD
            } else if (KeyMatcher.matches(key, q_2.k)) {
                command = KeyCommand.PREV_PARAGRAPH
            } else if (KeyMatcher.matches(key, q_2.l)) {
                command = KeyCommand.NEXT_PARAGRAPH
            } else if (KeyMatcher.matches(key, q_2.c)) {
                command = KeyCommand.DELETE_PREV_CHAR
            } else if (KeyMatcher.matches(key, q_2.t)) {
                command = KeyCommand.DELETE_NEXT_WORD
            } else if (KeyMatcher.matches(key, q_2.s)) {
                command = KeyCommand.DELETE_PREV_WORD
            } else if (KeyMatcher.matches(key, q_2.h)) {
                command = KeyCommand.DESELECT
            }
        } else if (event.isShiftPressed) {
            val key = K5_2.a(event.keyCode)
            if (KeyMatcher.matches(key, q_2.o)) {
                command = KeyCommand.SELECT_LINE_LEFT
            } else if (KeyMatcher.matches(key, q_2.p)) {
                command = KeyCommand.SELECT_LINE_RIGHT
            }
        } else if (event.isAltPressed) {
            val key = K5_2.a(event.keyCode)
            if (KeyMatcher.matches(key, q_2.s)) {
                command = KeyCommand.DELETE_FROM_LINE_START
            } else if (KeyMatcher.matches(key, q_2.t)) {
                command = KeyCommand.DELETE_TO_LINE_END
            }
        }
        return command ?: (delegate as BaseKeyMapping).s(event)
    }

    companion object {

        @JvmField
        var instance: AdapterHub? = null

        /**
         * Passes the application context, so the singleton does not keep an activity alive.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AdapterHub = getOrCreateInstance(context.applicationContext)

        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(context: Context): AdapterHub {
            val existing = instance
            if (existing != null) {
                return existing
            }
            val hub = AdapterHub()
            val store = LockedPreferences.create(context)
            hub.delegate = store
            store.prepare()
            store.initialize()
            instance = hub
            return hub
        }
    }
}
