/*
 * Click action that sends feedback asynchronously. invoke turns progressState on, then launches a
 * coroutine in scope that sends a Feedback built from two string resources. When the coroutine
 * ends, progressState is cleared again. A failure stores a string resource id in errorState,
 * taking the id carried by FeedbackSender.Exception and falling back to a generic message.
 */
package com.syrefen.profile.ui.about

import com.syrefen.R
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.syrefen.feedback.Feedback
import com.syrefen.feedback.FeedbackSender
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch

/**
 * Sends the feedback in a coroutine, showing progress while it runs and
 * storing an error message resource when sending fails.
 */
class SendFeedbackAction(
    private val scope: CoroutineScope,
    private val progressState: MutableState<Boolean>,
    private val feedbackSender: FeedbackSender?,
    private val context: Context,
    private val errorState: MutableState<Int?>
) : Function0<Unit> {
    @Suppress("CheckResult", "SwallowedException")
    override fun invoke() {
        // Set before launching, so progress shows while the coroutine is still pending.
        progressState.value = true

        scope.launch(M_2.b) {
            try {
                // With a null sender nothing is sent, and progress turns on and off with no error.
                feedbackSender?.send(
                    context, Feedback(
                    context.getString(R.string.events_feedback_address),
                    context.getString(R.string.eio_about_feedback_subject)
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling scope is not reported as a send failure.
                throw e
            } catch (exception: FeedbackSender.Exception) {
                errorState.value = exception.error

                Log.w("About", "Unable to send feedback", exception)
                exception.printStackTrace()
            } catch (t: Throwable) {
                Log.w("About", "Unable to send feedback", t)

                errorState.value = R.string.eio_about_feedback_error
                t.printStackTrace()
            } finally {
                // Runs on success, failure and cancellation, so progress never stays on.
                progressState.value = false
            }
        }
    }
}
