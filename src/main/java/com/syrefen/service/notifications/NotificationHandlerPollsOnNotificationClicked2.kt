/*
 * Each time this no-argument callback is invoked, it opens the poll with the stored pollId through
 * the handler's navigator, using the given context.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.showPoll

internal class NotificationHandlerPollsOnNotificationClicked2(
    private val handler: NotificationHandlerPolls,
    private val context: Context,
    private val pollId: Long
) : () -> Unit {
    public override fun invoke() {
        handler.navigator.showPoll(context, pollId)
    }
}
