/*
 * Reacts to scrolling of the message list by updating presenter state: it publishes the first
 * visible position, shows or hides the add button, marks messages seen and asks for the next page
 * near the end. The presenter's pageNumber keeps the previous first visible index, so each call
 * compares against it before overwriting it.
 */
package com.syrefen.chats.ui.chat.messages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.app.BackgroundCoroutineContext
import com.syrefen.view.fadeOut
import com.syrefen.view.scaleIn
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch
import kotlin.math.sign

internal class ChatMessagesScrollListener(
    private val messagesView: ChatMessagesView,
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        with(messagesView.presenter as ChatMessagesPresenter) {
            val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()

            // Only while the previous position was the top: position 0 clears firstPageFlow, and a
            // later position is published from the presenter's scope.
            if (pageNumber == 0) {
                when {
                    firstVisibleIndex == 0 -> model.firstPageFlow.value = null
                    firstVisibleIndex > 0 -> scope.launch {
                        model.firstPageFlow.value = firstVisibleIndex
                    }
                }
            }

            // The signs differ only when crossing index 0: going from 0 to 3 (signs 0 and 1)
            // scales the button in, while going from 3 back to 0 fades it out and posts seen state
            // in the background.
            if (pageNumber.sign != firstVisibleIndex.sign) {
                if (firstVisibleIndex > 0) {
                    view?.binding?.addButton?.scaleIn(0.8f, 0.8f, true)
                } else {
                    view?.binding?.addButton?.fadeOut()
                    BackgroundCoroutineContext.instance.launch(M_2.b) { model.postSeen() }
                }
            }

            pageNumber = firstVisibleIndex

            (sessionFlow.value as? Messages)?.run {
                // With 100 items and a last visible index of 92, only 8 remain, so the next page
                // is requested; a null token means there is no further page.
                if (nextPageToken != null && items.size - lastVisibleIndex < 10) {
                    scope.launch {
                        model.loadNext(nextPageToken)
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // leave empty
    }
}
