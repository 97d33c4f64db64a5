package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives every line that [Logger] writes, after it went to logcat (the crash reporter's sink is
 * added at start-up).
 */
fun interface LogSink {
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?)
}

/**
 * The app's logger: each line goes to logcat with its android.util.Log priority and then to every
 * sink in [sinks]. A message with arguments is a format string ("%s").
 */
object Logger {

    @JvmField
    val sinks: MutableList<LogSink> = CopyOnWriteArrayList()

    @JvmStatic
    fun log(tag: String, priority: Int, message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Log.println(priority, tag, message + '\n' + Log.getStackTraceString(throwable))
        } else {
            Log.println(priority, tag, message)
        }
        for (sink in sinks) {
            sink.log(priority, tag, message, throwable)
        }
    }

    @JvmStatic
    fun log(tag: String, message: String, vararg args: Any?) = log(tag, Log.DEBUG, format(message, args))

    @JvmStatic
    fun debug(tag: String, message: String, vararg args: Any?) = log(tag, Log.DEBUG, format(message, args))

    @JvmStatic
    fun info(tag: String, message: String, vararg args: Any?) = log(tag, Log.INFO, format(message, args))

    @JvmStatic
    fun warn(tag: String, message: String, vararg args: Any?) = log(tag, Log.WARN, format(message, args))

    @JvmStatic
    fun warning(tag: String, message: String, vararg args: Any?) = log(tag, Log.WARN, format(message, args))

    @JvmStatic
    fun error(tag: String, message: String, vararg args: Any?) = log(tag, Log.ERROR, format(message, args))

    @JvmStatic
    fun d(tag: String, message: String) = log(tag, Log.DEBUG, message)

    @JvmStatic
    fun d(tag: String, priority: Int, message: String, throwable: Throwable?) = log(tag, priority, message, throwable)

    @JvmStatic
    fun i(tag: String, message: String) = log(tag, Log.INFO, message)

    @JvmStatic
    fun w(tag: String, message: String) = log(tag, Log.WARN, message)

    @JvmStatic
    fun e(tag: String, message: String) = log(tag, Log.ERROR, message)

    @JvmStatic
    fun e(tag: String, priority: Int, message: String, throwable: Throwable?) = log(tag, priority, message, throwable)

    @JvmStatic
    fun h(tag: String, message: String) = log(tag, Log.ERROR, message)

    @JvmStatic
    fun wtf(tag: String, message: String) = log(tag, Log.ASSERT, message)

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)
}

/** The same logger under the names that the other parts call it by. */
typealias Logger2 = Logger
typealias AppLogger = Logger

fun log(tag: String, priority: Int, message: String, throwable: Throwable? = null) =
    Logger.log(tag, priority, message, throwable)

/** Logs [message] at debug priority with this string as the tag. */
fun String.log(message: String) = Logger.log(this, Log.DEBUG, message)
