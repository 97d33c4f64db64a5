/*
 * Gives one abstract base many roles by keeping a single untyped target that each method casts to
 * whatever type it needs. It steps back and forth between media items through seekInternal, gets
 * checked components from a ComponentFactory, and forwards t_2 calls. It also pools IconItems,
 * releases a write lock, caches values per key, walks reflective Types once each and reports
 * list-backed values. The secondary constructors pair a target with a kind: 11 for a
 * ComponentFactory, 1 for codec capabilities, and 6, 7, 9, 10 or 14 for fresh containers. Calling
 * a method whose cast does not match the stored target throws at the cast.
 */
package app.media

import app.media2.DummyAdapter

import android.content.Context
import android.graphics.Rect
import android.media.MediaCodecInfo
import android.os.Bundle

import androidx.camera.core.impl.D_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.t_2
import androidx.camera.video.internal.encoder.InvalidConfigException

import api.ApiData

import camera.CaptureOptions
import camera.FocusAction

import com.google.android.exoplayer2.K_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.r0_2
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.w_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.J_2
import com.vk.api.sdk.e_2
import com.vk.api.sdk.utils.log.Logger

import components.CacheStore
import app.measurement.ComponentFactory
import components.ComponentProvider
import components.DataStore
import app.measurement.ServiceComponent
import components.WorkHandler

import entries.ValueEntry

import icons.IconItem

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.locks.ReentrantReadWriteLock

import listeners.Listener

import loaders.DataLoader
import loaders.DataSource2
import loaders.FetchRequest
import loaders.LoaderSource
import loaders.SimpleLoader

import text.StringHelpers

import time.AppClock

import validation.Checks

import values.ValueSource

/** Shared base whose [target] holds a different object depending on [kind]. */
abstract class PlayerWrapper
/**
 * The primary constructor stores the object it is given as is; the secondary constructors below
 * choose the target object and the kind together.
 */
constructor(@JvmField var target: Any?, @JvmField val kind: Int) : ValueSource, t_2, e0_2, ComponentProvider, DataSource2 {

    // Uses seek command 10 and never flags a repeat of the current item, whatever mediaItemIndex
    // is.
    open fun seekToPosition(mediaItemIndex: Int, positionMs: Long) {
        seekInternal(mediaItemIndex, 10, positionMs, false)
    }

    // Does nothing when m0().p() or V() is true. Otherwise it asks timeline.e for the index after
    // r0(), passing P() and t0(); -1 means there is none. If an index comes back, it seeks there
    // with command 9. If none does, it seeks within r0() only when the window is dynamic and the B
    // flag of m(...) is set.
    open fun seekToNextWindow() {
        if (!m0().p() && !V()) {
            val nextIndex: Int
            val timeline = m0()
            nextIndex = if (timeline.p()) {
                -1
            } else {
                val currentIndex = r0()
                val repeat = P()
                // A P() value of 1 is passed to e as 0; any other value, for example 2, is passed
                // unchanged.
                timeline.e(currentIndex, if (repeat == 1) 0 else repeat, t0())
            }
            // The index is computed again from a fresh m0(), and only this second result is used
            // for the seek.
            if (nextIndex != -1) {
                val nextIndex2: Int
                val timeline2 = m0()
                nextIndex2 = if (timeline2.p()) {
                    -1
                } else {
                    val currentIndex2 = r0()
                    val repeat2 = P()
                    timeline2.e(currentIndex2, if (repeat2 == 1) 0 else repeat2, t0())
                }
                if (nextIndex2 != -1) {
                    // Reaching the index that is already current sets the last seekInternal
                    // argument to true.
                    if (nextIndex2 == r0()) {
                        seekInternal(r0(), 9, -9223372036854775807L, true)
                    } else {
                        seekInternal(nextIndex2, 9, -9223372036854775807L, false)
                    }
                }
            } else if (isCurrentWindowDynamic()) {
                val timeline3 = m0()
                // Here target must hold an r0_2, which only the kind 6 constructor creates.
                if (!timeline3.p() && timeline3.m(r0(), target as r0_2, 0L).B) {
                    seekInternal(r0(), 9, -9223372036854775807L, false)
                }
            }
        }
    }

    // Does nothing when m0().p() or V() is true. The previous index comes from timeline.k with the
    // same mapping of P(), and -1 means there is none.
    open fun seekToPreviousWindow() {
        if (m0().p() || V()) {
            return
        }
        val timeline0 = m0()
        val previousIndex = if (timeline0.p()) {
            -1
        } else {
            val currentIndex = r0()
            val repeat = P()
            timeline0.k(currentIndex, if (repeat == 1) 0 else repeat, t0())
        }
        val hasPrevious = previousIndex != -1
        // In a dynamic window whose A flag from m(...) is false, the 3000 threshold is skipped.
        // The method moves to the previous index if there is one, and otherwise returns without
        // seeking.
        if (isCurrentWindowDynamic()) {
            val windowTimeline = m0()
            if (windowTimeline.p() || !windowTimeline.m(r0(), target as r0_2, 0L).A) {
                if (!hasPrevious) return
                val timeline2 = m0()
                val targetPrevious = if (timeline2.p()) -1 else {
                    val currentIndex2 = r0()
                    val repeat2 = P()
                    timeline2.k(currentIndex2, if (repeat2 == 1) 0 else repeat2, t0())
                }
                if (targetPrevious == -1) return
                if (targetPrevious == r0()) {
                    seekInternal(r0(), 7, -9223372036854775807L, true)
                } else {
                    seekInternal(targetPrevious, 7, -9223372036854775807L, false)
                }
                return
            }
        }
        if (hasPrevious) {
            val position = j0()
            r()
            // When a previous index exists, a position from j0() of at most 3000 moves to that
            // index. For example, 2500 seeks to the previous index, while 4000 falls through to
            // the seek at 0 within r0().
            if (position <= 3000L) {
                val timeline2 = m0()
                val targetPrevious = if (timeline2.p()) -1 else {
                    val currentIndex2 = r0()
                    val repeat2 = P()
                    timeline2.k(currentIndex2, if (repeat2 == 1) 0 else repeat2, t0())
                }
                if (targetPrevious == -1) return
                if (targetPrevious == r0()) {
                    seekInternal(r0(), 7, -9223372036854775807L, true)
                } else {
                    seekInternal(targetPrevious, 7, -9223372036854775807L, false)
                }
                return
            }
        }
        // Reached when there is no previous index or the position is over 3000. It seeks to 0
        // within the current index r0() with command 7.
        seekInternal(r0(), 7, 0L, false)
    }

    // Every seek in this class ends here, with command 10, 9 or 7. The flag is true only when
    // seekToNextWindow or seekToPreviousWindow lands on r0().
    abstract fun seekInternal(mediaItemIndex: Int, seekCommand: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)

    open fun setMediaSource(item: K_2) {
        i0(ImmutableList.y(item))
    }

    open fun isTrackTypeEnabled(type: Int): Boolean {
        return I().u.a.get(type)
    }

    abstract fun addListener(listener: Listener)

    abstract fun readData(data: ApiData): Any?

    open fun getCompatTemplate(): String? {
        return null
    }

    // These getters cast target to the ComponentFactory stored by the kind 11 constructor. Each
    // one passes the field through checkComponent or checkService before returning it.
    open fun getDataStore(): DataStore {
        val kotlinDependencies = target as ComponentFactory
        val store = kotlinDependencies.dataStore
        ComponentFactory.checkComponent(store)
        return store
    }

    // The handler goes through checkService before release is called on it.
    open fun releaseHandler() {
        val kotlinDependencies = target as ComponentFactory
        val handler = kotlinDependencies.workHandler
        ComponentFactory.checkService(handler)
        handler.release()
    }

    open fun getCacheStore(): CacheStore {
        val kotlinDependencies = target as ComponentFactory
        val store = kotlinDependencies.cacheStore
        ComponentFactory.checkComponent(store)
        return store
    }

    // These three getters return the factory fields without the checks the other getters apply.
    override fun getContext(): Context = (target as ComponentFactory).context

    override fun getAdapter(): DummyAdapter = (target as ComponentFactory).adapter

    override fun getClock(): AppClock = (target as ComponentFactory).clock

    override fun getServiceComponent(): ServiceComponent {
        val kotlinDependencies = target as ComponentFactory
        val component = kotlinDependencies.serviceComponent
        ComponentFactory.checkService(component)
        return component
    }

    override fun getWorkHandler(): WorkHandler {
        val kotlinDependencies = target as ComponentFactory
        val handler = kotlinDependencies.workHandler
        ComponentFactory.checkService(handler)
        return handler
    }

    open fun getHeaders(): Map<*, *> {
        return Collections.emptyMap<Any, Any>()
    }

    // Every t_2 call is handed to target unchanged, so target must itself be a t_2. The returned
    // futures come straight from it.
    override fun e(volume: Float): w_2<Void> = (target as t_2).e(volume)

    override fun o() {
        (target as t_2).o()
    }

    override fun u(position: FocusAction): w_2<Void> = (target as t_2).u(position)

    override fun d() {
        (target as t_2).d()
    }

    override fun K(callback: n0_2) {
        (target as t_2).K(callback)
    }

    override fun A(): Rect = (target as t_2).A()

    override fun l(enabled: Boolean): w_2<Void> = (target as t_2).l(enabled)

    override fun j(luma: Float): w_2<Void> = (target as t_2).j(luma)

    override fun B(config: Int) {
        (target as t_2).B(config)
    }

    override fun E(): D_2 = (target as t_2).E()

    override fun t(config: D_2) {
        (target as t_2).t(config)
    }

    override fun S() {
        (target as t_2).S()
    }

    override fun H(backgroundOptions: CaptureOptions) {
        (target as t_2).H(backgroundOptions)
    }

    // The request argument is not read. Each call builds a new SimpleLoader over target cast to
    // LoaderSource, with 2 as its second argument.
    override fun build(configsOption: FetchRequest): DataLoader {
        return SimpleLoader(target as LoaderSource, 2)
    }

    // Subclasses supply message handling. As declared, parseMessage may throw
    // InvalidProtocolBufferException and validateMessage may throw GeneralSecurityException.
    abstract fun normalizeMessage(item: J_2): J_2

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseMessage(item: ByteString): J_2

    @Throws(GeneralSecurityException::class)
    abstract fun validateMessage(item: J_2)

    // For kind 2, target is read as a List. A list of 1 and 2 gives "values=[1, 2]", an empty list
    // gives an empty string, and every other kind uses the default toString.
    override fun toString(): String {
        when (kind) {
            2 -> {
                val builder = StringBuilder()
                val list = target as List<*>
                if (!list.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(list.toTypedArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    // Both loggers cast target to e_2 and go through a.g.e with a log level; logWarning always
    // passes an empty message.
    open fun logDebug(msg: String, cause: Exception?) {
        val kotlinDependencies = target as e_2
        kotlinDependencies.a.g.e(Logger.LogLevel.DEBUG, msg, cause)
    }

    open fun logWarning(cause: Exception?) {
        val kotlinDependencies = target as e_2
        kotlinDependencies.a.g.e(Logger.LogLevel.WARNING, "", cause)
    }

    // Keeps at most 20 pooled items.
    open fun offer(item: IconItem) {
        val queue = target as ArrayDeque<IconItem>
        // An item offered when 20 are already queued is dropped silently. The kind 10 constructor
        // gives the deque an initial capacity of 20.
        if (queue.size < 20) {
            queue.offer(item)
        }
    }

    // The calling thread must hold the write lock of the kind 9 ReentrantReadWriteLock, or unlock
    // throws IllegalMonitorStateException.
    open fun unlockWrite() {
        (target as ReentrantReadWriteLock).writeLock().unlock()
    }

    // Only a non-null template is written. The base getCompatTemplate returns null, so nothing is
    // added unless a subclass overrides it.
    open fun writeTemplateToBundle(extras: Bundle) {
        val template = getCompatTemplate()
        if (template != null) {
            extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template)
        }
    }

    open fun isCurrentWindowDynamic(): Boolean {
        val timeline0 = m0()
        // False whenever timeline0.p() is true; otherwise the result is a() on m's return for
        // r0(), with target cast to r0_2.
        return !timeline0.p() && timeline0.m(r0(), target as r0_2, 0L).a()
    }

    open fun isPlayingNow(): Boolean {
        // All three conditions must hold: O() equals 3, a0() is true and l0() equals 0.
        return O() == 3 && a0() && l0() == 0
    }

    // target is the kind 7 HashSet, used as a visited set, so each non-null type is dispatched at
    // most once. A nested collectTypes call on a type already present is skipped. If a visit
    // throws, the type is removed before rethrowing, so a later call can try it again.
    open fun collectTypes(vararg types: Type?) {
        for (type in types) {
            if (type == null) continue
            val moved = (target as HashSet<Any>).add(type)
            if (!moved) continue
            try {
                // A Type that matches none of the five branches raises AssertionError, and the
                // catch handles it the same way as other throws.
                when (type) {
                    is TypeVariable<*> ->
                        visitTypeVariable(type)
                    is WildcardType ->
                        visitWildcardType(type)
                    is ParameterizedType ->
                        visitParameterizedType(type)
                    is Class<*> ->
                        visitClass(type)
                    is GenericArrayType ->
                        visitGenericArray(type)
                    else ->
                        throw AssertionError("Unknown type: $type")
                }
            } catch (t: Throwable) {
                (target as HashSet<Any>).remove(type)
                throw t
            }
        }
    }

    // getOrCreate calls this while holding the map's lock, and only for a key not yet present.
    abstract fun createValue(from: Any?): Any?

    open fun getOrCreate(key: Any?): Any? {
        // The kind 14 HashMap is guarded by synchronizing on itself. Because containsKey is used
        // rather than a null check, a null value from createValue is cached and createValue is not
        // called again for that key.
        val cache = target as HashMap<Any?, Any?>
        synchronized(cache) {
            return if (!cache.containsKey(key)) {
                val value = createValue(key)
                cache.put(key, value)
                value
            } else {
                cache[key]
            }
        }
    }

    override fun isConstant(): Boolean {
        val list = target as List<*>
        // True for an empty list or a single ValueEntry that is constant. For example, two entries
        // give false even when both are constant.
        return list.isEmpty() || list.size == 1 && (list[0] as ValueEntry).isConstant()
    }

    // Returns the target list itself.
    override fun getValues(): List<*> = target as List<*>

    abstract fun visitClass(type: Class<*>)
    // visitGenericArray is the only visit hook with a default body, which does nothing; the other
    // visit hooks must be supplied by subclasses.
    open fun visitGenericArray(type: GenericArrayType) {}
    abstract fun visitParameterizedType(type: ParameterizedType)
    abstract fun visitTypeVariable(type: TypeVariable<*>)
    abstract fun visitWildcardType(type: WildcardType)

    // The factory passes Checks.check before it is stored with kind 11, the form the component
    // getters expect.
    constructor(mutableAdapter: ComponentFactory) : this(
        mutableAdapter.also { Checks.check(it) },
        11,
    )

    // The kind decides which container backs target; other kinds leave it null.
    constructor(kind: Int) : this(when (kind) {
        // Kinds 6, 7, 9, 10 and 14 create the objects cast in the window navigation methods,
        // collectTypes, unlockWrite, offer and getOrCreate respectively.
        6 -> r0_2()
        7 -> HashSet<Any>()
        9 -> ReentrantReadWriteLock()
        10 -> ArrayDeque<Any>(20)
        14 -> HashMap<Any?, Any?>()
        else -> null
    }, kind)

    // Stores the codec capabilities for mime with kind 1. A null result makes requireNonNull
    // throw, and any RuntimeException here is rethrown as InvalidConfigException with the mime in
    // the message.
    constructor(capabilities: MediaCodecInfo, mime: String) : this(
        try {
            Objects.requireNonNull(capabilities.getCapabilitiesForType(mime))
        } catch (rte: RuntimeException) {
            throw InvalidConfigException(StringHelpers.concat("Unable to get CodecCapabilities for mime: ", mime), rte)
        },
        1,
    )
}
