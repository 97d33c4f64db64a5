package com.syrefen.chats.ui.chat.messages

/**
 * The thread screen's plain actions; [kind] picks the one it runs: 0 shows the progress while the
 * room loads again once the invitation is accepted, 1 takes a photo, 2 picks an image, 3 picks a file to send.
 */
class ChatMessagesRetryAction(val view: ChatMessagesView, val kind: Int) : () -> Unit {

    fun showProgress() = view.showProgress(true)

    override fun invoke() {
        when (kind) {
            0 -> { showProgress(); view.presenter.onViewAppeared() }
            1 -> view.mediaPicker.takePhoto()
            2 -> view.mediaPicker.pickImage()
            else -> view.mediaPicker.pickFileLauncher.launch(Unit)
        }
    }
}
