/*
 * Waits for the app bar to collapse, then tells the presenter the view is ready. The offset
 * listener sees full collapse and queues one delayed message on the main looper. Handling that
 * message removes the listener and calls onViewReady.
 */
package com.syrefen.chats.ui.chat.messages

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.material.appbar.AppBarLayout

class ScrollEndHandler(
    val appBarLayout: AppBarLayout,
    val presenter: ChatMessagesContract?
) : Handler(Looper.getMainLooper()), AppBarLayout.OnOffsetChangedListener {

    /**
     * The delay is read once, from an integer resource, when the handler is built.
     */
    val delayMillis = appBarLayout.context.resources.getInteger(2131427330).toLong()

    override fun handleMessage(msg: Message) {
        if (msg.what == MSG_SEND) {
            // The listener is removed so that later collapses do not signal readiness again.
            appBarLayout.removeOnOffsetChangedListener(this)
            (presenter as ChatMessagesPresenter?)?.onViewReady()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The app bar is fully collapsed
        if (appBarLayout.totalScrollRange == -verticalOffset) {
            // Collapse can be reported many times in a row. This check keeps only one message
            // pending, for example when totalScrollRange is 200 and repeated offsets of -200
            // arrive.
            if (!hasMessages(MSG_SEND)) {
                sendEmptyMessageDelayed(MSG_SEND, delayMillis)
            }
        }
    }

    private companion object {

        private const val MSG_SEND = 1
    }
}
