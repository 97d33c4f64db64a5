/*
 * Adapts one untyped target object to several callback interfaces and helper operations. Each
 * instance method casts target to the type it needs, such as a byte buffer, item holder, image
 * field binding, menu view or attachment holder, and then acts on it. target is the only shared
 * state, so an instance serves just the methods whose cast matches what it holds. The companion
 * builds Sentry exception records without touching target.
 */
package map

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.r0_2
import app.analytics.init.AnalyticsInitListener
import app.callbacks.ProviderCallback
import app.compat.ImageFieldBinding
import app.geometry.OffsetUtils
import app.geometry.SizeUtils
import app.holders.ItemHolder
import app.measurement.ComponentFactory
import app.measurement.Database
import app.measurement.EventLogger
import app.measurement.MeasurementCallback
import app.measurement.SwitchMaps
import app.media.PlayerWrapper
import app.menu.LifecycleCallback2
import app.menu.MenuBuilder
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.mlkit_vision_barcode.B0
import com.google.android.gms.measurement.internal.b_2
import com.google.android.material.snackbar.ContentViewCallback
import com.vk.api.sdk.utils.log.Logger
import io.sentry.d0_2
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import java.nio.ByteBuffer
import java.util.ArrayList
import layoutbinding.AttachmentHolder

/**
 * target is mutable, so an instance can be repointed between calls; a method whose cast does not
 * match the current target throws.
 */
class MapDelegate(var target: Any?) : ContentViewCallback, MeasurementCallback, LifecycleCallback2,
    AnalyticsInitListener, ProviderCallback {

    constructor() : this(null)

    companion object {
        /**
         * Creates a [SentryException] from a throwable, its mechanism, thread id and stack frames.
         */
        @JvmStatic
        fun createSentryException(
            throwable: Throwable,
            mechanism: Mechanism?,
            threadId: Long?,
            frames: List<SentryStackFrame>?,
            isSnapshot: Boolean
        ): SentryException {
            val type = throwable.javaClass
            val throwablePackage = type.getPackage()
            var exceptionClassName = type.getName()
            val result = SentryException()
            val exceptionMessage = throwable.message
            if (throwablePackage != null) {
                // Strips the package prefix, e.g. java.lang.IllegalStateException becomes
                // IllegalStateException, while a nested class keeps its Outer$Inner form. With no
                // package the full name stays and module is null.
                exceptionClassName = exceptionClassName.replace(throwablePackage.getName() + ".", "")
            }

            var packageName: String? = null
            if (throwablePackage != null) {
                packageName = throwablePackage.getName()
            }

            // A null or empty frame list leaves stacktrace unset; snapshot is only ever set to
            // true, never cleared.
            if (frames != null && !frames.isEmpty()) {
                val frameList = SentryStackTrace(frames)
                if (isSnapshot) {
                    frameList.snapshot = true
                }
                result.stacktrace = frameList
            }
            result.threadId = threadId
            result.type = exceptionClassName
            result.mechanism = mechanism
            result.module = packageName
            result.value = exceptionMessage
            return result
        }
    }

    fun readShort(index: Int): Short {
        val buffer = target as ByteBuffer
        // Absolute read that leaves the position alone. The bound is checked against remaining(),
        // so with 10 remaining, index 8 reads and index 9 returns -1 instead of throwing.
        return if (buffer.remaining() - index >= 2) buffer.getShort(index) else (-1).toShort()
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        val holder = target as ItemHolder
        // Resetting alpha to 0 first makes the fade start from invisible every time.
        holder.itemView.setAlpha(0.0f)
        holder.itemView.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
            .start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        val view = (target as ItemHolder).itemView
        view.setAlpha(1.0f)
        view.animate().alpha(0.0f).setDuration(duration.toLong()).setStartDelay(0)
            .start()
    }

    override fun logEvent(appId: String?, eventName: String?, params: Bundle?) {
        // isEmpty is true for both a null and an empty appId. In that case the event is not sent:
        // a message is logged only when F is set, and nothing happens when F is null.
        val empty = TextUtils.isEmpty(appId)
        val measurement = target as b_2
        if (empty) {
            val factory = measurement.F
            if (factory != null) {
                val component = factory.serviceComponent
                ComponentFactory.reset(component)
                component.logger.log1(eventName, "AppId not known when logging event")
                return
            }
        } else {
            val scheduler = measurement.zzl()
            // A non-empty appId is passed with the event name and params to the j1 method of the
            // zzl() scheduler.
            val task = r0_2(this, appId, eventName, params, 7, false)
            scheduler.j1(task)
        }
    }

    fun translateCamera(left: Float, top: Float, right: Float, bottom: Float) {
        val binding = target as ImageFieldBinding

        val matrix = binding.matrix()
        // The values checked and stored are the width less left and right and the height less top
        // and bottom. For example, 100 by 80 with left 10, right 20, top 5 and bottom 15 gives 70
        // by 60, followed by a shift of (10, 5).
        val size =
                B0.a(SizeUtils.width(binding.size()) - (right + left), SizeUtils.height(binding.size()) - (bottom + top))

        // The negated >= rejects NaN too, and the throw comes before setSize and translate, so
        // nothing is changed on failure.
        if(!(SizeUtils.width(size) >= 0.0f) || !(SizeUtils.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }

        binding.setSize(size)
        matrix.translate(left, top)

    }

    fun log(level: Logger.LogLevel, message: String?, throwable: Throwable?) {
        val currentLogLevel = (target as Lazy<*>).value as Logger.LogLevel
        // Messages whose ordinal is below the current level's are dropped, e.g. a current ordinal
        // of 2 drops 0 and 1; the Lazy resolves on the first call.
        if (currentLogLevel.ordinal > level.ordinal) {
            return
        }
        // Ordinals 0 to 3 go to verbose, debug, warning and error; higher ordinals pass the filter
        // but print nothing.
        when (level.ordinal) {
            0 -> Log.v("VKSdkApi", message, throwable)
            1 -> Log.d("VKSdkApi", message, throwable)
            2 -> Log.w("VKSdkApi", message, throwable)
            3 -> Log.e("VKSdkApi", message, throwable)
        }
    }

    fun rotateAround(offset: Long, angle: Float) {
        val binding = target as ImageFieldBinding
        val m = binding.matrix()

        // Wrapping the rotation in a translate to the decoded point and its inverse keeps that
        // point fixed instead of turning about the origin.
        m.translate(OffsetUtils.x(offset), OffsetUtils.y(offset))
        m.rotate(angle)
        m.translate(-OffsetUtils.x(offset), -OffsetUtils.y(offset))
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val menuView = target as ActionMenuView
        val callback = menuView.P
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    fun scaleAround(offset: Long, scaleX: Float, scaleY: Float) {
        val binding = target as ImageFieldBinding
        val m = binding.matrix()

        // Same pivot pattern: with pivot (50, 50) and scaleX 2, the point (60, 50) moves to (70,
        // 50) while the pivot stays in place.
        m.translate(OffsetUtils.x(offset), OffsetUtils.y(offset))
        m.scale(scaleX, scaleY)
        m.translate(-OffsetUtils.x(offset), -OffsetUtils.y(offset))
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        var handled = false
        val menuView = target as ActionMenuView
        val clickListener = menuView.U
        if(clickListener != null) {
            val listenerOwner = clickListener as d0_2
            val toolbar = listenerOwner.u as Toolbar
            // Short-circuits: f0 is only asked when toolbar.d0.a(item) is false. The result is
            // false when U is null or neither handler takes the item.
            val consumed = if (toolbar.d0.a(item)) {
                true
            } else {
                val toolbarListener = toolbar.f0

                if (toolbarListener != null) {
                    toolbarListener.onMenuItemClick(item)
                } else {
                    false
                }
            }

            if(consumed) {
                handled = true
            }
        }
        return handled
    }

    fun translateBy(x: Float, y: Float) {
        val binding = target as ImageFieldBinding

        binding.matrix().translate(x, y)
    }

    fun logMeasurementEvent(
        level: zzs,
        message: String?,
        list: List<*>,
        isService: Boolean,
        isMonitor: Boolean
    ) {
        // The ordinal is mapped through zzsSwitchMap; 1 to 4 pick the info, error, warning and
        // debug loggers, and any other value picks verbose.
        val levelCase = SwitchMaps.zzsSwitchMap[level.ordinal]

        val eventLogger: EventLogger

        val wrapper: PlayerWrapper = target as Database

        when (levelCase) {
            1 -> {
                eventLogger = wrapper.zzj().infoLogger
            }

            2 -> {
                // isService wins; only when it is false does isMonitor choose the plain logger
                // over errorLogger. Warnings follow the same order.
                eventLogger = if (isService) wrapper.zzj().serviceErrorLogger else if (!isMonitor) wrapper.zzj().errorLogger else wrapper.zzj().logger
            }

            3 -> {
                eventLogger = if (isService) wrapper.zzj().serviceWarningLogger else if (!isMonitor) wrapper.zzj().warningLogger else wrapper.zzj().monitorWarningLogger
            }

            4 -> {
                eventLogger = wrapper.zzj().debugLogger
            }

            else -> {
                eventLogger = wrapper.zzj().verboseLogger
            }
        }

        // One or two items go before the message and three go after it; an empty list or more than
        // three items logs the message alone.
        when (list.size) {
            1 -> {
                eventLogger.log1(list.get(0), message)
            }

            2 -> {
                eventLogger.log2(list.get(0), list.get(1), message)
            }

            3 -> {
                eventLogger.log3(message, list.get(0), list.get(1), list.get(2))
            }

            else -> {
                eventLogger.log0(message)
            }
        }
    }

    override fun onFailure(e: Throwable?) {
        // Released first, so this holder is freed even if a later cast throws.
        val holder = target as AttachmentHolder
        holder.release()
        holder.view.notifyReleased()
        val binding = holder.binding

        val arrayList: ArrayList<*> = binding.items()

        // Release every holder registered before this one.
        for (other in arrayList) {
            // Identity ends the walk, so only this exact instance stops it; items after it stay
            // untouched, and if it is absent every item is released.
            val isSelf = other === holder
            if (isSelf) {
                break
            }

            val otherHolder = other as AttachmentHolder
            otherHolder.release()
            otherHolder.view.notifyReleased()
        }

        val lock = binding.lock

        // Removal from holders is guarded by binding.lock and comes after every release above.
        synchronized(lock) {
            binding.holders.remove(holder)
        }
    }

    override fun onSuccess(result: Any?) {
        // Only null passes this cast, as Void has no usable instances; any other result throws
        // ClassCastException.
        val v = result as Void?
    }
}
