package com.syrefen.api

import com.syrefen.api.common.ProfileReportFormat
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink

/**
 * Sends request to download user's data report.
 *
 * @param apiToken the unique token to get corresponding profile.
 * @param outputFile the file to write the data to.
 */
suspend fun DefaultProfileApi.requestProfileData(
        apiToken: String,
        outputFile: File
) {
    withContext(Dispatchers.IO) {
        val response = mobileApi.getProfileReport(apiToken, ProfileReportFormat.DEFAULT)

        // Suspending here lets cancellation close the sink and delete the partial file.
        suspendCancellableCoroutine<Unit> { continuation ->
            try {
                // Missing parent directories are created; a null parent means the path has none.
                outputFile.parentFile?.mkdirs()

                if (outputFile.exists()) {
                    outputFile.delete()
                }

                val sink = outputFile.sink().buffer()
                // On cancellation the partially written file is discarded.
                continuation.invokeOnCancellation {
                    sink.close()
                    outputFile.delete()
                }
                response.use { body -> sink.use { it.writeAll(body.source()) } }
                continuation.resume(Unit)
            } catch (error: Throwable) {
                // Any failure while preparing or writing leaves no output file; the error is
                // rethrown.
                outputFile.delete()
                throw error
            }
        }
    }
}
