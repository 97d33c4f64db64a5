/*
 * Sends the composed text, optional reply target and optional attachment as a new post, then
 * resets the composer and reports the outcome as UI events. isSending is true for the whole
 * attempt and is cleared on both the success and the failure path. After the post call, the
 * pending attachment file is cleaned up; a failure there is only logged and does not turn the send
 * into an error. On a failed send, known error kinds get dedicated messages.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.R
import android.content.Context
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.feeds.Feed2
import com.google.android.gms.internal.mlkit_vision_barcode.V_2
import com.google.android.gms.internal.mlkit_vision_common.j
import com.google.android.gms.internal.mlkit_vision_common.n_2
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import java.util.concurrent.CancellationException
import logging.Logger

internal class MessageSender(
  private val viewModel: FeedPostsViewModel,
  private val text: String,
  private val context: Context
) {

  suspend fun run() {
    try {
      viewModel.isSending.value = true

      val params = viewModel.feedParams
      val feed = Feed2(params.eventId, params.feedId, params.themeId)
      // The reply id is null when no message is being replied to.
      val replyTo = viewModel.repliedMessage.value?.message?.id
      val attachedMedia = viewModel.pickedMedia.value

      val attachment =
        attachedMedia?.let {
          Feed.Attachment(if (n_2.a(it)) Feed.Attachment.Type.Image else Feed.Attachment.Type.File, V_2.b(it.uri), it.mimeType)
        }

      // If this call throws, the cleanup and the reset below are skipped and control goes straight
      // to the outer handler.
      val result = viewModel.feedPostActions.createPost(feed, text, replyTo, attachment)

      try {
        viewModel.pickedMedia.value?.run {
          val attached = V_2.b(uri)

          // The pending file is deleted in every branch. For non-images whose Success response
          // carries a file, it is first copied to a target built from that file's id
          // and name.
          if (n_2.a(this)) {
            attached.delete()
          } else {
            (result as? Feed.Post.CreateResponse.Success)
              ?.post
              ?.file
              ?.let {
                attached.copyTo(j.a(context, it.id, it.name))
                attached.delete()
              } ?: run {
              attached.delete()
            }
          }
        }
      } catch (cancellationException: CancellationException) {
        throw cancellationException
      } catch (throwable: Throwable) {
        Logger.warning("Feeds", "Unable to clean up a pending attachment: ${throwable.message}")
      }

      // State is reset before ClearInput is emitted, so listeners see an empty composer.
      viewModel.pickedMedia.value = null
      viewModel.repliedMessage.value = null
      viewModel.isSending.value = false

      viewModel.events.emit(ClearInput)

      // A response that is neither Success nor Premoderation emits nothing beyond ClearInput.
      when (result) {
        is Feed.Post.CreateResponse.Success -> {
          // Only posts by non-organizers bring the common tab forward (ShowFirstTab).
          result.post.apply { if (!author.isOrganizer) viewModel.events.emit(ShowFirstTab) }
        }
        is Feed.Post.CreateResponse.Premoderation -> {
          viewModel.events.emit(ShowMessage(viewModel.resourceProvider.getString(R.string.feed_premoderation)))
        }
      }
    } catch (cancellationException: CancellationException) {
      throw cancellationException
    } catch (throwable: Throwable) {
      Logger.warning("Feeds", "Unable to send a message: ${throwable.message}")
      // pickedMedia is not cleared and ClearInput is not emitted here, so the attachment and the
      // text stay in the composer after a failed send.
      viewModel.isSending.value = false

      when {
        w3_2.b(throwable) -> {
          // Only this branch also drops the reply target; the other failure branches keep it.
          viewModel.repliedMessage.value = null

          val message = viewModel.resourceProvider.getString(R.string.feed_error_notFromEvent)
          viewModel.events.emit(ShowMessage(message))
        }
        w3_2.c(throwable) -> {
          val title = viewModel.resourceProvider.getString(R.string.feed_error_postingDisabledTitle)
          val message = viewModel.resourceProvider.getString(R.string.feed_error_postingDisabledMessage)
          viewModel.events.emit(ShowMessage(title, message))
        }
        else -> viewModel.events.emit(ShowError(throwable))
      }
    }
  }
}
