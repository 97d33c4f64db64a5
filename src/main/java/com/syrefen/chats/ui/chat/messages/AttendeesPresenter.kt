package com.syrefen.chats.ui.chat.messages

import androidx.annotation.ColorInt
import com.syrefen.mediapicker.PickedMedia

/** What the thread's presenter sets on its screen's input row: its tint, the send button, the picked media. */
interface AttendeesPresenter {

    fun setTint(@ColorInt color: Int)

    fun setSendButtonEnabled(enabled: Boolean)

    fun setPickedMedia(attachment: PickedMedia?)
}
