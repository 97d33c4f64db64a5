/*
 * Downloads post attachments to a local file and opens files already downloaded, tracking each
 * attachment's state by id. fetch returns a cold flow that emits Progress and then Ready or Idle,
 * storing each state in attachmentStates just before emitting it. openAttachment locates the file
 * with the same call and arguments that fetch uses, so it succeeds only once that file exists.
 */
package com.syrefen.feeds.ui.posts.data

import android.content.Context
import android.widget.Toast
import androidx.core.content.FileProvider
import com.syrefen.api.ApiService
import com.syrefen.api.FilesApiClient
import com.syrefen.messaging.FileInfo
import com.syrefen.messaging.MessageItem
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import com.google.android.gms.internal.mlkit_vision_common.j
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger2

class FeedPostsAttachments(
    private val context: Context,
    private val api: ApiService
) {
    /**
     * Keyed by FileInfo.id; each fetch of the same id overwrites the earlier entry.
     */
    private val attachmentStates: MutableMap<Long, MessageItem.Message.Attachment.State> = mutableMapOf()

    fun fetch(
        attachment: FileInfo,
        attachmentUrl: suspend () -> String
    ): Flow<MessageItem.Message.Attachment.State> = flow {
        // Any failure, whether resolving the URL or downloading, ends in Idle plus a long toast
        // rather than an error in the flow.
        // The map is updated before each emit so it matches the state collectors last
        // received.
        attachmentStates[attachment.id] = MessageItem.Message.Attachment.State.Progress
        emit(MessageItem.Message.Attachment.State.Progress)
        // Declared outside the try so the log line can name the URL; it is still null if the
        // failure comes before attachmentUrl returns.
        var url: String? = null
        val state: MessageItem.Message.Attachment.State = try {
            val file = j.a(context, attachment.id, attachment.name)
            url = attachmentUrl()
            (api as FilesApiClient).downloadFile(url, file.absolutePath)
            MessageItem.Message.Attachment.State.Ready
        } catch (error: Throwable) {
            // Cancellation is rethrown so a cancelled collector stops the flow instead of getting
            // a toast and an Idle state.
            if (error is CancellationException) throw error
            Logger2.log("Feed", 4, "Unable to download $url", error)
            Toast.makeText(context, y3_2.a(error, context), Toast.LENGTH_LONG)
                .show()
            MessageItem.Message.Attachment.State.Idle
        }
        attachmentStates[attachment.id] = state
        emit(state)
    }

    fun openAttachment(attachment: FileInfo) {
        val file = j.a(context, attachment.id, attachment.name)
        if (file.exists()) {
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName,
                file
            )
            // getType can return null, and that null is passed on unchanged.
            val type = context.contentResolver.getType(uri)
            Z3_2.e(context, uri, type, null)
        } else {
            // Callers must handle this when the file has not been downloaded yet.
            throw FileNotFoundException()
        }
    }
}
