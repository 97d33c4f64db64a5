/*
 * Gathers a device report, copies of the listed assets and an archive of the logs into files, then
 * hands them with the address and subject to Z3_2.h. send runs on the IO dispatcher. writeInfo and
 * copyAsset each write one file into the directory returned by h_2.a(context) and return it, and
 * send collects these into an ordered list. Failures while preparing and failures while handing
 * off become FeedbackSender.Exception with different string resource ids, while cancellation
 * passes through unchanged.
 */
package com.syrefen.feedback

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import com.google.android.gms.internal.mlkit_vision_common.h_2
import com.google.android.gms.internal.mlkit_vision_common.i_2
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import compat.ContextServices
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogArchiver
import okio.BufferedSink
import okio.buffer
import okio.sink
import kotlin.io.copyTo as copyStreamWithBuffer

class FeedbackSender(
    private val logWriter: LogArchiver,
    private val assets: AssetManager,
    private val assetNames: List<String>,
    private val extraInfo: Map<String, String>
) {

    /**
     * error holds a string resource id, feedbackPrepareError or feedbackSendError here, and the
     * original throwable is kept as the cause.
     */
    class Exception(val error: Int, e: Throwable) : kotlin.Exception(e)

    /**
     * Attachments keep a fixed order: info.txt first, then the assets in assetNames order, then
     * logs.zip. Every call reuses the same file names, so a later send overwrites the earlier
     * files.
     */
    suspend fun send(context: Context, feedback: Feedback): Unit = withContext(Dispatchers.IO) {

        // Collect the device info file, the bundled assets and the zipped logs as attachments
        val files = mutableListOf<File>()

        try {
            files.add(writeInfo(context))

            assetNames.forEach { assetName ->
                files.add(copyAsset(context, assetName))
            }

            val logsZip = File(h_2.a(context), "logs.zip")
            logWriter.archiveTo(logsZip)
            // If archiveTo leaves no file behind, the log archive is left out rather than failing
            // the send.
            if (logsZip.exists())
                files.add(logsZip)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a prepare error.
            throw e
        } catch (e: FeedbackSender.Exception) {
            // Rethrown as is so that it is not wrapped a second time under the prepare error id.
            throw e
        } catch (e: Throwable) {
            throw FeedbackSender.Exception(R.string.feedbackPrepareError, e)
        }

        // The mail composer is started on the main thread
        try {
            // Runs only after the list is complete, since a prepare failure has already ended
            // send.
            withContext(Dispatchers.Main) {
                Z3_2.h(
                    context,
                    feedback.address,
                    feedback.subject,
                    null,
                    context.packageName + ".feedback",
                    *files.toTypedArray()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw FeedbackSender.Exception(R.string.feedbackSendError, e)
        }
    }

    private fun copyAsset(context: Context, assetName: String): File {

        // The asset name is used as the file name inside that directory.
        val assetFile = File(h_2.a(context), assetName)

        // use closes both streams even when the copy throws; copying goes through an 8192-byte
        // buffer.
        FileOutputStream(assetFile).use { fileOutputStream ->
            assets.open(assetName).use { inputStream ->
                inputStream.copyStreamWithBuffer(fileOutputStream, 8192)
            }
        }

        return assetFile
    }

    private fun writeInfo(context: Context): File {
        val file = File(h_2.a(context), "info.txt")

        val fos = FileOutputStream(file)
        // Closing the buffered sink when use ends flushes it and also closes fos.
        val outputStream = fos.sink().buffer()

        outputStream.use { writer ->
            writer.writeText("date: " + DateFormat.getDateTimeInstance(1, 1, Locale.getDefault()).format(Date()) + "\n")
            writer.writeText("packageName: " + context.packageName + "\n")
            writer.writeText("appVersion: " + Y3_2.c(context) + "\n")
            writer.writeText("androidVersion: " + Build.VERSION.RELEASE + "\n")
            writer.writeText("androidBuildId: " + Build.DISPLAY + "\n")
            // Integer division by 1048576 truncates to whole units, e.g. 3221225472 becomes 3072.
            writer.writeText("ramTotal: " + i_2.b() / (1024 * 1024) + " MB\n")

            val info = ActivityManager.MemoryInfo()
            // When getService returns null, getMemoryInfo is skipped and availMem keeps its
            // default 0, so ramFree reads 0 MB.
            ContextServices.getService(context, ActivityManager::class.java)?.getMemoryInfo(info)

            writer.writeText("ramFree: " + info.availMem / (1024 * 1024) + " MB\n")

            val dataDirectory = Environment.getDataDirectory()
            val statFs = StatFs(dataDirectory.path)
            val blockSizeLong = statFs.blockSizeLong
            val blockCountLong = statFs.blockCountLong
            // Bytes are divided by 2^30, e.g. 16777216 blocks of 4096 bytes give 68719476736
            // bytes, printed as "64.00". The decimal separator follows the default locale.
            val totalSpace = java.lang.Float.valueOf((blockCountLong * blockSizeLong).toFloat() / 1073741824.0f)
            writer.writeText("diskTotal: " + String.format(Locale.getDefault(), "%.2f", totalSpace) + " GB\n")

            val freeStatFs = StatFs(Environment.getDataDirectory().path)
            // availableBlocksLong counts only blocks available to apps, so diskFree can be lower
            // than the raw free space.
            val freeSpace = java.lang.Float.valueOf((freeStatFs.blockSizeLong * freeStatFs.availableBlocksLong).toFloat() / 1073741824.0f)
            writer.writeText("diskFree: " + String.format(Locale.getDefault(), "%.2f", freeSpace) + " GB\n")

            writer.writeText("deviceModel: " + Build.MANUFACTURER + " " + Build.MODEL + "\n")
            writer.writeText("hardware: " + Build.HARDWARE + "\n")
            writer.writeText("isRooted: " + i_2.c(context) + "\n")
            writer.writeText("hasNetwork: " + x3_2.c(ContextServices.getService(context, ConnectivityManager::class.java)) + "\n")

            val screenSize = S_2.c(context)
            writer.writeText("screenSize: " + screenSize.width + " x " + screenSize.height + "\n")
            writer.writeText("locale: " + Locale.getDefault() + "\n")

            // Extra pairs come last, in the map's iteration order, one line each, with key and
            // value written as given.
            extraInfo.forEach { (key: String, value: String) ->
                writer.writeText("$key: $value\n")
            }
        }

        return file
    }
}

/**
 * Encodes the text as UTF-8; the extension is private to this file.
 */
private fun BufferedSink.writeText(text: String) = writeUtf8(text)
