package com.syrefen.tasks.feedback

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

/**
 * The feedback screen's view model as the screen names it.
 */
typealias TaskFeedbackViewModel = FeedbackViewModel

/**
 * An attachment of the feedback was tapped: downloads and opens it.
 */
fun TaskFeedbackViewModel.onAttachmentClick(context: Context, attachmentId: Long) {
    viewModelScope.launch { attachmentClick(context, attachmentId) }
}

internal suspend fun TaskFeedbackViewModel.attachmentClick(context: Context, attachmentId: Long) {
    try {
      repository.downloadAttachment(context, attachmentId) {
        api.getFeedbackAttachment(params.taskId, params.submissionId, attachmentId)
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      events.emit(AlertMessage())
    }
  }
