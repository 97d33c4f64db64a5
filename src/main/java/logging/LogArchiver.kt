package logging

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Keeps the lines that [Logger] writes in a log file of the app (the previous file is kept once it
 * grows past [maxBytes]), and packs them into a zip for the feedback e-mail.
 */
class LogArchiver(context: Context, private val maxBytes: Long = 512 * 1024L) : LogSink {

    private val folder = File(context.filesDir, "logs")
    private val current = File(folder, "app.log")
    private val previous = File(folder, "app.1.log")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    init {
        Logger.sinks.add(this)
    }

    @Synchronized
    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        runCatching {
            folder.mkdirs()
            if (current.length() > maxBytes) current.renameTo(previous.apply { delete() })
            val line = "${dateFormat.format(Date())} $priority/$tag: $message\n" +
                (throwable?.let { Log.getStackTraceString(it) + "\n" } ?: "")
            current.appendText(line)
        }
    }

    /** Writes the log files, oldest first, into the zip [target]; no file when nothing was logged. */
    @Synchronized
    fun archiveTo(target: File) {
        target.delete()
        val files = listOf(previous, current).filter { it.exists() }
        if (files.isEmpty()) return
        ZipOutputStream(FileOutputStream(target)).use { zip ->
            files.forEach { file ->
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
