/*
 * Adapts one wrapped object to several unrelated interfaces. Each method casts wrapped to the one
 * type it needs, such as an InputStream for the byte readers, a NestedScrollView for flinging or a
 * CancellableContinuation for the Retrofit callback. Only the methods that match the wrapped
 * object's real type work, and the rest fail at the cast.
 */
package app.measurement

import accessibility.ActionArguments
import accessibility.ViewAction
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import email.EmailFieldBinding
import kotlinx.coroutines.CancellableContinuation
import pool.PoolItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import scroll.ScrollerBridge
import stream.ScrollStream
import viewbinding.BindingHolder
import java.io.InputStream
import java.util.ArrayDeque
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StreamAdapter(@JvmField var wrapped: Any?) : ScrollStream, Callback<Any?>, ScrollerBridge, ViewAction, DifferentialMotionFlingTarget, BindingHolder {
    override fun onPageScrolled(position: Int, offset: Float) {
        // Nothing to do.
    }

    override fun onPageChanged(position: Int) {
    }

    /**
     * Loops because one read may return fewer bytes than asked; len 10 with reads of 6 and then -1
     * returns 6, and EndOfFileException comes only when the stream ends before any byte is read.
     */
    override fun readFully(len: Int, b: ByteArray): Int {
        var n = 0
        var count = 0
        while (n < len) {
            count = (wrapped as InputStream).read(b, n, len - n)
            if (count == -1) break
            n += count
        }
        if (n == 0 && count == -1) throw EndOfFileException()
        return n
    }

    override fun getScaledScrollFactor(): Float {
        return -((wrapped as NestedScrollView).getVerticalScrollFactorCompat())
    }

    override fun readUnsignedByte(): Short {
        val b1 = (wrapped as InputStream).read()
        if (b1 == -1) {
            throw EndOfFileException()
        }
        return b1.toShort()
    }

    override fun readUnsignedShort(): Int {
        val ch1 = readUnsignedByte()
        val ch2 = readUnsignedByte()
        // Big-endian: bytes 0x12 then 0x34 give 0x1234, that is 4660.
        return (ch1.toInt() shl 8) + (ch2.toInt() shl 0)
    }

    override fun onScrollStateChanged(state: Int) {
    }

    override fun getRoot(): View = wrapped as ConstraintLayout

    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        if (velocity == 0f) return false

        // Any running scroller animation is aborted first; velocity is truncated, so 1234.9 flings
        // at 1234.
        stopDifferentialMotionFling()
        wrapped.let { (it as NestedScrollView).fling(velocity.toInt()) }

        return true
    }

    override fun stopDifferentialMotionFling() {
        wrapped.let {
            (it as NestedScrollView).mScroller.abortAnimation()
        }
    }

    constructor() : this(null)

    /**
     * Synchronized because ArrayDeque is not thread-safe; buffer and owner are cleared so the
     * queued item keeps no references to them.
     */
    @Synchronized
    fun release(item: PoolItem) {
        item.buffer = null
        item.owner = null
        (wrapped as ArrayDeque<PoolItem>).offer(item)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (wrapped as CancellableContinuation<Any?>).resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val raw = response.raw()
        with(wrapped as CancellableContinuation<Any?>) {
            // Only a successful HTTP status resumes with the body, which may be null; otherwise an
            // HttpException wrapping the response is thrown into the continuation.
            if (raw.isSuccessful) resume(response.body()) else resumeWithException(
                HttpException(response))
        }
    }

    override fun perform(view: View?, arguments: ActionArguments): Boolean {
        val index = (view as ViewPager2).currentItem + 1
        val viewPager = (wrapped as EmailFieldBinding).pager as ViewPager2

        if (viewPager.isUserInputEnabled) viewPager.setCurrentItem(index, true)
        return true
    }

    override fun skip(n: Long): Long {
        return when {
            n < 0L -> 0L
            else -> {
                var spaceToSkip = n

                // skip may make no progress, so one byte is read to tell a stall from the end of
                // the stream; with 70 bytes left, skip(100) returns 70.
                while (spaceToSkip > 0L) {
                    val input = (wrapped as InputStream).skip(spaceToSkip)

                    if (input > 0L) spaceToSkip -= input
                    else if ((wrapped as InputStream).read() == -1) break
                    else spaceToSkip--
                }

                n - spaceToSkip
            }
        }
    }
}
