/*
 * Runs one of two deferred actions picked by caseIndex, casting target and payload to the types
 * that case expects, so wrong types fail with a cast exception. Case 0 deletes a message through
 * the presenter on the IO dispatcher. Any other case treats target as a scroll request for the
 * messages view held in payload. A positioned request scrolls at once when the view's layout is
 * current and otherwise waits for the next layout. An empty request scrolls to the top.
 */
package com.syrefen.chats.ui.chat.messages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import layout.ImageLayoutChangeListener
import com.syrefen.app.BackgroundCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException

class ChatMessagesCallback(
    val caseIndex: Int,
    val target: Any,
    val payload: Any,
) : Function0<Unit> {

    // 0: delete a message; otherwise: apply a scroll request to the messages list
    override fun invoke() {

        val index = caseIndex

        when (index) {
            0 -> {
                val presenter = target as ChatMessagesPresenter
                val messageId = payload as String
                // The delete runs in BackgroundCoroutineContext rather than the presenter's own
                // scope.
                BackgroundCoroutineContext.instance.launch(Dispatchers.IO) {
                    presenter.deleteMessageAsync(messageId)
                }
            }

            else -> {
                val target = target as ChatItem
                val v = payload as ChatMessagesView
                val isExtra = target is MessageExtra
                val binding = v.binding
                if (isExtra) {
                    // Scrolling needs a current height; while a layout is pending, the request is
                    // handed to a layout change listener instead.
                    if (v.isLaidOut && !v.isLayoutRequested) {
                        val recyclerView = binding.recyclerView
                                as RecyclerView
                        val posted = target as MessageExtra
                        // scrollToPositionWithOffset measures the offset from the list's top, so
                        // the item's top lands this amount above the list's bottom edge.
                        val sc: Int = ((recyclerView.height
                                - H_2.e(1, 16).toInt()))

                        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            posted.position,
                            sc
                        )
                    } else {
                        val l: ImageLayoutChangeListener = ImageLayoutChangeListener(v, 1, target)
                        v.addOnLayoutChangeListener(l)
                    }
                } else {
                    // ApiData.Empty scrolls to the first item; IconItem.Empty does nothing, and
                    // any other target throws.
                    if (target == ApiData.Empty) {
                        (binding.recyclerView as RecyclerView).let {
                            (it.layoutManager as? LinearLayoutManager)
                                ?.scrollToPositionWithOffset(0, 0)
                        }
                    } else {
                        if (target != IconItem.Empty) {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        }
    }
}
