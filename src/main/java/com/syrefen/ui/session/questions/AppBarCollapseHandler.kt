/*
 * Watches an AppBarLayout's vertical offset and, when it reaches full collapse, posts a COLLAPSED
 * message to the main looper; handling that message detaches this listener and calls onCollapsed,
 * and the hasMessages check keeps more than one message from queuing.
 */
package com.syrefen.ui.session.questions

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.material.appbar.AppBarLayout

internal class AppBarCollapseHandler(private val appBarLayout: AppBarLayout, private val onCollapsed: () -> Unit)
    : Handler(Looper.getMainLooper()), AppBarLayout.OnOffsetChangedListener {

    override fun handleMessage(msg: Message) {
        if (msg.what == COLLAPSED) {
            appBarLayout.removeOnOffsetChangedListener(this)

            onCollapsed()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        // Offsets run from 0 down to minus the range, so with a range of 200 only an offset of
        // -200 counts.
        val isCollapsed = totalScrollRange == -verticalOffset

        if (isCollapsed && !hasMessages(COLLAPSED)) {
            sendEmptyMessage(COLLAPSED)
        }
    }

    companion object {

        private const val COLLAPSED = 1
    }
}
