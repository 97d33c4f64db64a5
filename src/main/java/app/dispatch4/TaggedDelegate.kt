/*
 * Wraps one target object and reads an integer kind, both chosen by the constructor, and
 * implements many unrelated interfaces on top of them. Each interface method casts `target` to the
 * type it needs and forwards to it. `accept` and `r` also branch on `kind`. A delegate must only
 * receive calls meant for the target its constructor stored; any other call fails its cast with a
 * ClassCastException. The shared state is only `kind` and `target`, and only `target` can be
 * reassigned.
 */
package app.dispatch4

import actionbar.ToolbarBarHost

import apiclient.ApiClient
import apiclient.ApiServiceProxy

import apiconfig.ClientOptions

import appcontext.ContextHolder

import audio.AudioApi29
import audio.AudioApi32
import audio.AudioConfig

import auth.VkAuthManager

import barcode.BarcodeSource

import binding.RootBinding

import contact.EmailEntry
import contact.PhoneEntry

import contexthelper.ContextHelper

import diskcache.CacheEditor

import fidocallback.TaskBinderCallback

import font.TypefaceTarget

import gmsbinder.BinderClient
import gmsbinder.BinderService
import gmsbinder.ParcelWriter
import gmsbinder.TaskCallback

import gmsclient.CallRequest

import listener.HolderReference

import loader.LoaderCallbacks

import mediasession.ControllerImplApi29
import mediasession.ControllerImplBase
import mediasession.MediaSessionWrapper
import mediasession.SessionToken

import menu.MenuItemClickListener

import Oc.f_2

import app.barcode.parcel.ProductInfo

import parcelhelper.ParcelSupport

import person.FullName

import platform.CatalogImage

import postal.AddressEntry

import provider.InstanceProvider

import signin.SignInTaskLoader

import source.ItemSource

import sqlite.BindableQuery
import sqlite.StatementBinder

import textview.TextViewHelper

import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.collection.A_2
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.m_2
import androidx.compose.animation.core.x_2
import androidx.compose.foundation.lazy.layout.g_2
import androidx.core.view.M0
import androidx.core.view.y_2
import androidx.recyclerview.widget.RecyclerView

import com.syrefen.catalogs.search.CatalogSearchView
import com.syrefen.maps.google.location.LocationView
import com.syrefen.mediaviewer.service.MediaPlayerService
import com.syrefen.ui.view.ErrorView
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.internal.k_2
import com.google.android.gms.common.api.internal.l_2
import com.google.android.gms.common.api.internal.n_2
import com.google.android.gms.internal.fido.O_2
import com.google.android.gms.internal.fido.P_2
import com.google.android.gms.internal.location.h_2
import com.google.android.gms.internal.mlkit_vision_barcode.V6_2
import com.google.android.gms.internal.mlkit_vision_common.u3_2
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonIOException
import com.google.gson.internal.j

import io.sentry.J_2
import io.sentry.t_2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.collections.q_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * `kind` selects the branch in `accept` (8, 11, otherwise) and in `r` (21, otherwise). `target` is
 * what every member casts. The constructors fix the kind for some inputs: 0 for a set, 4 for audio
 * settings, 6 for a TextView, 9 for an item source, 14 for a media session, 15 for a float pair,
 * 26 for a function.
 */
class TaggedDelegate private constructor(@JvmField val kind: Int, @JvmField var target: Any?) :
    BarcodeSource, RootBinding, OnCompleteListener<Void>, TypefaceTarget, n_2, LoaderCallbacks,
    InstanceProvider, androidx.compose.animation.core.n_2,
    g_2, BindableQuery, y_2, l_2<LocationCallback>, j<Any>, MenuItemClickListener, f_2<Any?>, J_2 {

    /**
     * Only the options object and the given kind are kept; the first argument is not stored.
     */
    constructor(f_: com.google.android.gms.common.api.f_2, a_: ClientOptions, i1: Int) : this(i1, a_)

    constructor(o: Any?, i1: Int) : this(i1, o)

    /**
     * Every element is written under the same class key, so the map ends with at most one entry,
     * holding the value of the last element iterated. Three items give one entry; an empty set
     * gives an empty map.
     */
    constructor(set: Set<*>) : this(0, HashMap<Any?, Any?>().also { map ->
        (set as Set<BookingItem>).forEach { b_ ->
            val cls: Class<*> = AttendeeItem::class.java
            map[cls] = b_.value
        }
    })

    // Kind 27 holds a single-thread scheduler, every other kind an empty scatter map
    constructor(i1: Int) : this(
        i1,
        if (i1 == 27) Executors.newSingleThreadScheduledExecutor(t_2(1))
        else A_2<Any?, Any?>()
    )

    /**
     * Kind 4 stores the built AudioAttributes, with base fields copied from the config before any
     * API-specific setting.
     */
    constructor(e_: AudioConfig) : this(
        4,
        AudioAttributes.Builder()
            .setContentType(e_.contentType)
            .setFlags(e_.flags)
            .setUsage(e_.usage)
            .also { builder ->
                if (CatalogImage.sdkInt >= 29) AudioApi29.apply(builder, e_.api29Setting)
                // The two checks are independent, so on API 32 and above the API 29 setting is
                // applied first and the API 32 setting after it.
                if (CatalogImage.sdkInt >= 32) AudioApi32.apply(builder, e_.api32Setting)
            }
            .build()
    )

    constructor(textView: TextView) : this(6, TextViewHelper(textView))

    constructor(l_: ItemSource) : this(9, kotlin.collections.A_2.t(l_.items))

    /**
     * Kind 26; the cast requires the function to be a Lambda subclass, otherwise construction
     * throws. `getValue` invokes it on each call.
     */
    constructor(function: Function0<*>) : this(26, function as Lambda<*>)

    constructor(service: MediaPlayerService, g_: MediaSessionWrapper) : this(14, run {
        // A null session token throws here, before any controller is created.
        val c1: SessionToken = g_.impl.token ?: throw IllegalArgumentException("sessionToken must not be null")
        Collections.synchronizedSet(HashSet<Any?>())
        // API 29 and above get the newer controller implementation, older releases the base one.
        if (Build.VERSION.SDK_INT >= 29) ControllerImplApi29(service, c1)
        else ControllerImplBase(service, c1)
    })

    /**
     * Kind 15 stores a list with one element per value from `e_`. Each element is built from the
     * same `f` and `f1` plus `m_.a` of that value; `get` reads these elements by index.
     */
    constructor(f: Float, f1: Float, m_: m_2) : this(
        15,
        u3_2.l(0, m_.b()).let { e_ ->
            val list = ArrayList<androidx.compose.animation.core.y_2>(q_2.q(e_, 10))
            for (a1 in e_) {
                list.add(androidx.compose.animation.core.y_2(f, f1, m_.a(a1)))
            }
            list
        }
    )

    override fun applyTypeface(typeface: Typeface) {
        val v = target as com.google.android.material.internal.a_2
        if (v.p(typeface)) v.j(false)
    }

    /**
     * The active flag is cleared and the holder key read under the lock on `b`. The call to the
     * location client runs after the lock is released and is skipped when the key is null.
     */
    override fun G(callback: LocationCallback) {
        val b = (target as h_2).b
        val c1: k_2? = synchronized(b) {
            b.active = false
            (b.listenerHolder as HolderReference).key as k_2?
        }
        if (c1 != null) {
            (b.locationClient as com.google.android.gms.internal.location.a_2).b(c1, 2441)
        }
    }

    override fun accept(o: Any, o1: Any) {
        when (kind) {
            // Sends a one-way transaction (flag 1), so there is no reply parcel. The task is
            // completed with null as soon as `transact` returns, and the parcel is recycled even
            // if `transact` throws.
            8 -> {
                val e_ = o as ApiClient
                val source = o1 as TaskCompletionSource<Any?>
                val a_ = e_.getService() as ApiServiceProxy
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(a_.descriptor)
                ParcelSupport.writeValue(parcel, target as CallRequest)
                try {
                    a_.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                source.setResult(null)
            }
            // The callback binder written into the parcel carries the task source, so the task is
            // completed by that callback rather than here.
            11 -> {
                val e_ = o as O_2
                val source = o1 as TaskCompletionSource<*>
                val b_ = TaskBinderCallback(0, source)
                val p_ = e_.getService() as P_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(p_.b)
                parcel.writeStrongBinder(b_)
                val v = target as com.google.android.gms.fido.fido2.api.common.c_2
                // Writes 1 before the parcelable to mark it as present, following the usual AIDL
                // encoding of a non-null parcelable.
                parcel.writeInt(1)
                v.writeToParcel(parcel, 0)
                val parcel2 = Parcel.obtain()
                try {
                    p_.a.transact(1, parcel, parcel2, 0)
                    // Rethrows any exception the remote side wrote into the reply. Both parcels
                    // are recycled either way.
                    parcel2.readException()
                } finally {
                    parcel.recycle()
                    parcel2.recycle()
                }
            }
            else -> {
                // The fallback kind sends the product data together with a callback bound to the
                // task source, using `send` code 3.
                val e_ = o as BinderClient
                val source = o1 as TaskCompletionSource<*>
                val b_ = TaskCallback(2, source)
                val a_ = e_.getService() as BinderService
                val v = target as ProductInfo
                val parcel = a_.obtainData()
                parcel.writeStrongBinder(b_)
                ParcelWriter.writeValue(parcel, v)
                a_.send(parcel, 3)
            }
        }
    }

    /**
     * Returns the smallest Rect enclosing all corner points. For points (2,5) and (8,1) it returns
     * Rect(2,1,8,5). A null array gives null; an empty array leaves left and top at Int.MAX_VALUE
     * and right and bottom at Int.MIN_VALUE.
     */
    override fun getBoundingBox(): Rect? {
        val v = target as V6_2
        if (v.y == null) return null
        var minX = Int.MAX_VALUE
        var maxX = Int.MIN_VALUE
        var minY = Int.MAX_VALUE
        var maxY = Int.MIN_VALUE
        var i1 = 0
        while (i1 < v.y.size) {
            val point = v.y[i1]
            minX = Math.min(minX, point.x)
            maxX = Math.max(maxX, point.x)
            minY = Math.min(minY, point.y)
            maxY = Math.max(maxY, point.y)
            i1++
        }
        return Rect(minX, minY, maxX, maxY)
    }

    /**
     * Builds an empty EnumSet for a Gson type. EnumSet<Color> yields EnumSet.noneOf(Color). A raw
     * EnumSet, or a type argument that is not a Class, throws JsonIOException.
     */
    override fun construct(): Any {
        val v = target as Type
        if (v !is ParameterizedType) throw JsonIOException("Invalid EnumSet type: $v")
        val type = v.actualTypeArguments[0]
        if (type !is Class<*>) throw JsonIOException("Invalid EnumSet type: $v")
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(type as Class<Nothing>)
    }

    override fun getRawValue(): String = (target as V6_2).v

    override fun getCornerPoints(): Array<Point> = (target as V6_2).y

    /**
     * Adds `o1` under key `o` as a multimap. An absent key, or a stored null, takes `o1` directly.
     * An existing set gets `o1` added. The same instance leaves the value unchanged. A different
     * single value is replaced by a new set holding both, so key k holding "a" followed by put "b"
     * becomes {a, b}.
     */
    fun putValue(o: Any?, o1: Any?) {
        val v = target as A_2<Any?, Any?>
        val d = v.d(o)
        val absent = d < 0
        val o2 = if (absent) null else v.c[d]
        val value: Any? = when {
            o2 == null -> o1
            o2 is MutableScatterSet<*> -> { (o2 as MutableScatterSet<Any?>).d(o1); o2 }
            // Uses identity, so an equal but distinct object still promotes the value to a set.
            o2 === o1 -> o2
            else -> {
                val d_ = MutableScatterSet<Any?>()
                d_.d(o2)
                d_.d(o1)
                d_
            }
        }
        if (absent) {
            val i2 = d.inv()
            v.b[i2] = o
            v.c[i2] = value
        } else {
            v.c[d] = value
        }
    }

    /**
     * Under the cache lock, completes the editor with `true` and then looks up its entry, so the
     * lookup sees the committed state. Returns null when the lookup finds nothing.
     */
    fun getSnapshot(): coil.disk.g_2? {
        val v = target as CacheEditor
        val d = v.cache as coil.disk.e_2
        val c_ = synchronized(d) {
            v.complete(true)
            d.s((v.entry as coil.disk.b_2).a)
        }
        return if (c_ != null) coil.disk.g_2(c_) else null
    }

    /**
     * Returns false when the key is absent or maps to null. A single stored value is compared with
     * equals, unlike the identity check in `putValue`, and a match removes the key.
     */
    fun removeValue(o: Any?, o1: Any?): Boolean {
        val v = target as A_2<Any?, Any?>
        val o2 = v.e(o) ?: return false
        if (o2 is MutableScatterSet<*>) {
            val j1 = (o2 as MutableScatterSet<Any?>).j(o1)
            // The key is dropped only when the removal from the set succeeded and `b()` also
            // reports true.
            if (j1 && o2.b()) {
                v.g(o)
            }
            return j1
        }
        if (o2 == o1) {
            v.g(o)
            return true
        }
        return false
    }

    override fun getValueFormat(): Int = (target as V6_2).x

    /**
     * Returns null without a source object. Null phone and email entries are skipped. A null
     * string array becomes an empty list, while a non-null one is wrapped by Arrays.asList as a
     * fixed-size view.
     */
    override fun buildBarcode(): com.squareup.picasso.y_2? {
        val f2_ = (target as V6_2).G ?: return null
        val u = f2_.u?.let { h_ ->
            FullName(h_.u, h_.x, h_.z)
        }
        val list = ArrayList<PhoneEntry>().also { list ->
            f2_.x?.forEach { j5_ ->
                if (j5_ != null) {
                    list.add(
                        PhoneEntry(
                            j5_.v,
                            j5_.u
                        )
                    )
                }
            }
        }
        val list1 = ArrayList<EmailEntry>().also { list ->
            f2_.y?.forEach { h3_ ->
                if (h3_ != null) {
                    list.add(
                        EmailEntry(
                            h3_.u,
                            h3_.v
                        )
                    )
                }
            }
        }
        val list2 = if (f2_.z != null) Arrays.asList(*f2_.z) else ArrayList<String>()
        val list3 = ArrayList<AddressEntry>().also { list ->
            f2_.A?.forEach { if (it != null) list.add(AddressEntry(11)) }
        }
        return com.squareup.picasso.y_2(u, f2_.v, list, list1, list2, list3)
    }

    /**
     * Scans the hash table's metadata words, each covering 8 slots with one byte per slot. A byte
     * below 128 marks an occupied slot. Every slot whose value is `o`, or is a set that held `o`
     * and then satisfies `b()`, is removed through `h`.
     */
    fun removeValueForAll(o: Any?) {
        val v = target as A_2<Any?, Any?>
        val i1 = v.a.size - 2
        if (i1 >= 0) {
            for (i2 in 0..i1) {
                var l = v.a[i2]
                // Skip metadata groups that hold no occupied slot
                if ((l.inv() shl 7) and l and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // Evaluates to 8 for every group before the last and to 7 for the last (i2 ==
                    // i1), because the inverted difference sets the sign bit only when the
                    // difference is 0.
                    val i3 = 8 - (i2 - i1).inv().ushr(31)
                    for (i4 in 0 until i3) {
                        if ((l and 255L) < 128L) {
                            // Slot index = group × 8 + byte position; group 2, byte 3 gives slot
                            // 19.
                            val i5 = (i2 shl 3) + i4
                            val o1 = v.b[i5]
                            val o2 = v.c[i5]
                            val b: Boolean
                            when {
                                o2 is MutableScatterSet<*> -> {
                                    (o2 as MutableScatterSet<Any?>).j(o)
                                    b = o2.b()
                                }
                                else -> b = o2 === o
                            }
                            if (b) {
                                v.h(i5)
                            }
                        }
                        // Moves the next slot's control byte into the low bits. `l` is a local
                        // copy, so slots removed earlier do not disturb the scan of this group.
                        l = l shr 8
                    }
                    // A group scanned with fewer than 8 slots is the last one, so the scan ends
                    // there.
                    if (i3 != 8) return
                }
                if (i2 == i1) return
            }
        }
    }

    override fun get(i1: Int): x_2 = (target as ArrayList<*>)[i1] as androidx.compose.animation.core.y_2

    override fun getRoot(): View = target as ErrorView

    override fun getValue(): Any? = (target as Function0<*>).invoke()

    /**
     * Reads the shutdown state under the executor's own monitor, the same lock `t` holds while
     * shutting down.
     */
    override fun h(): Boolean {
        val ex = target as ScheduledExecutorService
        return synchronized(ex) { ex.isShutdown }
    }

    override fun getValueType(): Int = (target as V6_2).u

    override fun isInitialized(): Boolean = true

    override fun getDatabaseName(): String? = (target as androidx.room.driver.d_2).b

    // Binds each argument according to its recorded type
    override fun bindArguments(c_: StatementBinder) {
        val v = target as androidx.room.driver.d_2
        for (i1 in 1 until v.d.size) {
            when (v.d[i1]) {
                1 -> c_.bindLong(i1, v.e[i1])
                2 -> c_.bindDouble(v.f[i1], i1)
                3 -> c_.bindString(i1, v.g[i1]!!)
                4 -> c_.bindBlob(i1, v.h[i1]!!)
                5 -> c_.bindNull(i1)
            }
        }
    }

    /**
     * Counts down on every completion; the task's outcome is not inspected, so a waiter cannot
     * tell success from failure.
     */
    override fun onComplete(task: Task<Void>) {
        (target as CountDownLatch).countDown()
    }

    override fun onCreateLoader(i1: Int, bundle: Bundle?): androidx.loader.content.g_2<Void?> {
        val v = target as SignInHubActivity
        val a1 = com.google.android.gms.common.api.i_2.a
        // The empty block only acquires and releases the monitor, so it returns once no other
        // thread holds that lock.
        synchronized(a1) {}
        return SignInTaskLoader(v, a1)
    }

    /**
     * The loader's data is ignored; the activity reports its own stored code and data and then
     * closes.
     */
    override fun onLoadFinished(g_: androidx.loader.content.g_2<Void?>, o: Any?) {
        val v = o as Void?
        val v1 = target as SignInHubActivity
        v1.setResult(v1.x, v1.y)
        v1.finish()
    }

    override fun onLoaderReset(g_: androidx.loader.content.g_2<Void?>) {}

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val v = target as ToolbarBarHost
        // Forwards the click as a menu selection with feature id 0.
        return v.toolbarWrapper.windowCallback.onMenuItemSelected(0, item)
    }

    override fun r(view: View, m1: M0): M0 {
        when (kind) {
            // Applies the top inset to the search view and the bottom inset to both the list and
            // the container. It returns the insets unchanged, so children still receive them.
            21 -> {
                val g_ = m1.a.f(15)
                val v = target as CatalogSearchView
                v.setPadding(v.getPaddingLeft(), g_.top, v.getPaddingRight(), v.getPaddingBottom())
                val x1 = v.binding
                val y: View = x1.recyclerView as RecyclerView
                y.setPadding(y.getPaddingLeft(), y.getPaddingTop(), y.getPaddingRight(), g_.bottom)
                val z: View = x1.container as FrameLayout
                z.setPadding(z.getPaddingLeft(), z.getPaddingTop(), z.getPaddingRight(), g_.bottom)
                return m1
            }
            else -> {
                // Places the top inset on the inner container and the bottom inset on the view
                // itself. It returns `M0.b` rather than the incoming insets.
                val g_ = m1.a.f(7)
                val v = target as LocationView
                val w2: View = v.binding.container as FrameLayout
                w2.setPadding(w2.getPaddingLeft(), g_.top, w2.getPaddingRight(), w2.getPaddingBottom())
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), g_.bottom)
                return M0.b
            }
        }
    }

    /**
     * The delay is in milliseconds; a delay of 0 runs the task as soon as the scheduler's single
     * thread is free.
     */
    override fun s(l: Long, runnable: Runnable): Future<*> {
        return (target as ScheduledExecutorService)
            .schedule(runnable, l, TimeUnit.MILLISECONDS)
    }

    override fun submit(runnable: Runnable): Future<*> =
        (target as ScheduledExecutorService).submit(runnable)

    /**
     * Shuts down once: later calls return at once. After an orderly shutdown it waits up to `l` ms
     * (500 ms for l = 500) and then forces termination. If the wait is interrupted, it forces
     * termination and restores the thread's interrupt flag so callers can still see it.
     */
    override fun t(l: Long) {
        val ex = target as ScheduledExecutorService
        synchronized(ex) {
            if (ex.isShutdown) return
            ex.shutdown()
            try {
                if (!ex.awaitTermination(l, TimeUnit.MILLISECONDS)) {
                    ex.shutdownNow()
                }
            } catch (e: InterruptedException) {
                ex.shutdownNow()
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun createContextHelper(): Any {
        // Builds a new helper on each call from the context stored in the auth manager's holder.
        val u = ((target as VkAuthManager).contextHolder as ContextHolder).context
        return ContextHelper(u)
    }
}
