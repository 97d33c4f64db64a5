/*
 * Makes part of a message's text open a user's profile when tapped. The span is drawn either
 * underlined or without underline in the clickable-text colour.
 */
package com.syrefen.chats.ui.chat.messages

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.syrefen.R
import compat.ContextServices

class ClickableUserSpan(
    private val userId: Long,
    private val model: ChatMessagesModel,
    private val underlined: Boolean
) : ClickableSpan() {

    override fun onClick(view: View) {

        // A zero id opens nothing.
        if (userId != 0L) model.navigator.openProfile(userId)
    }

    override fun updateDrawState(paint: TextPaint) {

        // The default link style is applied first so the colour and underline set below override
        // it.
        super.updateDrawState(paint)

        if (underlined) {
            paint.isUnderlineText = true
        } else {
            paint.isUnderlineText = false
            paint.color = ContextServices.getColor(model.context, R.color.clickable_message_text)
        }
    }
}
