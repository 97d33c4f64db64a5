/*
 * Runs a meeting cancellation the user confirmed. It shows progress on the attendee meeting
 * layout, asks the model to cancel, and on success restores the layout and returns. Any other
 * failure is caught, the layout is restored the same way, and the error is turned into a message
 * shown in a dialog with one button.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.View
import com.syrefen.api.mobile.entities.MeetingsException
import com.syrefen.api.mobile.entities.toMeetingsException
import com.syrefen.network.NetworkException
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import java.util.concurrent.CancellationException

internal suspend fun AttendeeMeetingPresenter.onCancelConfirmed(view: AttendeeMeetingView, item: LocationItem) {
  val error = try {
    with((view as AttendeeMeetingLayout).views) {
      x.showProgress()
      w.visibility = View.VISIBLE
    }

    model.cancelMeeting(item.id)

    with((view as AttendeeMeetingLayout).views) {
      x.hideProgress()
      w.visibility = View.INVISIBLE
    }
    return
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    e
  }

  with((view as AttendeeMeetingLayout).views) {
    x.hideProgress()
    w.visibility = View.INVISIBLE
  }

  // A finished meeting time (the server's answer, an ApiException and so a NetworkException) is
  // tested first; other network errors get their text from y3_2, all other errors a fixed string.
  val errorText = when {
    error.toMeetingsException() is MeetingsException.MeetingTimeFinished -> {
      context.getString(2131952301)
    }

    error is NetworkException -> {
      y3_2.a(error, context)
    }
    else -> {
      context.getString(2131951977)
    }
  }

  AlertDialogBuilder((view as AttendeeMeetingLayout).context, 0).apply {
    setMessage(errorText)
    setPositiveButton(2131951892, null)
  }.show()
}
