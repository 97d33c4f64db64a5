package com.syrefen.chats.ui.chat.messages

/** Where the thread's list goes once new items are shown. */
enum class ScrollAction {
    /** The list stays where the user left it. */
    NONE,

    /** The list goes to the newest message (its start: the list is laid out from the bottom). */
    TO_LATEST,
}

/** Runs once the thread's list ([kind] 1) holds the new items: scrolls as [scrollAction] says. */
internal class ItemsCommitCallback(
    private val kind: Int,
    private val scrollAction: ScrollAction,
    private val view: ChatMessagesView,
) : Runnable {

    override fun run() {
        if (scrollAction == ScrollAction.TO_LATEST) {
            view.binding.recyclerView.scrollToPosition(0)
        }
    }
}
