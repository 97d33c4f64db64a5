package com.syrefen.tasks.feedback

import android.content.Context

import java.util.concurrent.CancellationException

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
