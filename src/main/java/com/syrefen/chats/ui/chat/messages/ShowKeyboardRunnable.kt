/*
 * Shows the soft keyboard for a MentionEditText, through the window insets controller on API 30
 * and up or through InputMethodManager below it. FocusAndShowKeyboardRunnable requests focus
 * first, then posts the keyboard request to run in a later pass of the view's queue.
 */
package com.syrefen.chats.ui.chat.messages

import android.os.Build
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.syrefen.chats.ui.chat.messages.mentions.MentionEditText

class ShowKeyboardRunnable(val view: MentionEditText): Runnable {
    override fun run() {
        if (Build.VERSION.SDK_INT >= 30) {
            // When the view has no insets controller, nothing is shown.
            view.windowInsetsController?.show(WindowInsets.Type.ime())
        } else {
            val manager = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
            manager?.showSoftInput(view, 0)
        }
    }
}

class FocusAndShowKeyboardRunnable(val view: MentionEditText): Runnable {
    override fun run() {
        view.requestFocus()
        // The keyboard request is posted, not run here, so it runs after the focus request.
        view.post(ShowKeyboardRunnable(view))
    }
}
