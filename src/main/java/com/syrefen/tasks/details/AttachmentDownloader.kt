/*
 * Downloads a task attachment into the app cache and hands the file on for opening, while keeping
 * an observable busy flag for each attachment id. downloadAttachment sets that flag and asks the
 * caller's provider for the attachment metadata. It then builds a cache file name from the id and
 * name, downloads only when that file is absent, and passes the file to openFile, which turns it
 * into a content URI. The flag is cleared in finally, so it returns to false even when the
 * provider, the download or opening throws.
 */
package com.syrefen.tasks.details

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import com.syrefen.api.ApiService
import com.syrefen.api.FilesApiClient
import com.syrefen.api.mobile.entities.Task
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import java.io.File

class AttachmentDownloader(val api: ApiService) {

    val attachmentStates = LinkedHashMap<Long, MutableState<Boolean>>()

    suspend fun downloadAttachment(
        context: Context,
        attachmentId: Long,
        attachmentProvider: suspend () -> Task.Attachment,
    ) {
        // getOrPut keeps one state object per id, so anything already observing that state sees
        // the flag change.
        attachmentStates.getOrPut(attachmentId) { mutableStateOf(false) }.value = true

        try {
            val attachment = attachmentProvider()

            val cacheDir = context.cacheDir
            val attachmentsDir = File(cacheDir, "task-attachments")
            // A plain file with the folder's name would make mkdirs fail, so it is removed first.
            if (attachmentsDir.exists() && attachmentsDir.isFile) {
                attachmentsDir.delete()
            }
            if (!attachmentsDir.exists()) {
                attachmentsDir.mkdirs()
            }
            // Path separators are replaced so the file stays in the attachments folder.
            // The base name is cut to 130 characters, the extension is kept
            val safeFileName = "${attachment.id}-${attachment.name}"
                .replace('/', '_')
                .replace('\\', '_')
                .let {
                // For "7-report.final.pdf" the extension is "pdf" and the base is
                // "7-report.final". A name with no dot keeps the whole string as the base and gets
                // no extension, and "7-x." becomes "7-x".
                val extension = it.substringAfterLast('.', "")
                val nameWithoutExtension = it.substringBeforeLast('.').take(130)
                if (extension.isNotEmpty()) {
                    "$nameWithoutExtension.$extension"
                } else {
                    nameWithoutExtension
                }
            }
            val file = File(attachmentsDir, safeFileName)
            // A file that already exists is reused without being fetched again.
            if (!file.exists()) {
                val attUrl = attachment.url
                if (attUrl.isNullOrEmpty()) {
                    error("Unable to download attachment $attachmentId: url is empty")
                }
                (api as FilesApiClient).downloadFile(attUrl, file.absolutePath)
                // The file is checked again after the download call, so an error is raised instead
                // of trying to open a missing file.
                if (!file.exists()) {
                    error("Unable to download attachment $attachmentId: downloaded file doesn't exist for some reason")
                }
            }

            openFile(context, file)
        } finally {
            attachmentStates.getOrPut(attachmentId) { mutableStateOf(false) }.value = false
        }
    }

    private fun openFile(context: Context, file: File) {
        // The authority is the package name, so a FileProvider must be declared with that
        // authority and a path covering the task-attachments cache folder, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(
            /* context = */ context,
            /* authority = */ context.packageName,
            /* file = */ file,
        )

        Z3_2.e(context, uri, context.contentResolver.getType(uri), null)
    }
}
