/*
 * Builds a PIN entry field from one inflated layout: a hidden digit editor, a row of dot
 * indicators and a row of per-character text views. Typing, the keyboard's Done action and a paste
 * from the long-press menu each emit a Unit on events, and collectors read the value with readPin.
 * readPin trims or pads the editor text to the length given by setPinLength and writes the filled
 * flags into the array that the dots view also holds. It then mirrors the padded text into the
 * character row. Until setPinLength gives a non-zero length, readPin returns an empty string.
 */
package com.syrefen.auth.enterpin.field

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.widget.addTextChangedListener
import com.syrefen.auth.R
import kotlinx.coroutines.flow.MutableSharedFlow

class EnterPinView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, NO_FLAGS) {

    private val dotsView: PinDotsView

    private val inputView: PinInputView

    private val editText: PinEditText

    init {

        LayoutInflater.from(context).inflate(R.layout.view_enter_pin, this)

        dotsView = findViewById<PinDotsView>(R.id.dotsView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.dotsView))

        inputView = findViewById<PinInputView>(R.id.inputView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.inputView))

        editText = findViewById<PinEditText>(R.id.editText)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editText))
    }

    /**
     * The same array instance is handed to dotsView.dots in setPinLength, so readPin's in-place
     * writes reach the dots view. Replacing this array without assigning dots again would leave
     * the dots showing the old array.
     */
    private var filled: BooleanArray = BooleanArray(0)

    /**
     * Signals carry no data, and the replay of 1 delivers the latest signal to a collector as soon
     * as it subscribes.
     */
    val events = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Yields the text of the first clip item whose text is non-empty. It yields null when the
     * clipboard service, the primary clip or any such item is missing.
     */
    private fun getClipboardText() = ContextCompat

        .getSystemService(context, ClipboardManager::class.java)

        ?.primaryClip

        ?.let { clipData ->

            (0 until clipData.itemCount)

                .map { clipData.getItemAt(it) }

                .firstOrNull { !it?.text.isNullOrEmpty() }?.text?.toString()
        }

    private fun showPasteMenu(context: Context) {

        // With no clipboard text no menu appears at all, and the text is captured now, so Paste
        // inserts what was on the clipboard at the long press.
        val clipboardText = getClipboardText() ?: return

        PopupMenu(context, editText, Gravity.TOP).apply {

            menuInflater.inflate(R.menu.paste, menu)

            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.paste -> {
                        // setText also fires the text-change listener set in the second init
                        // block, so a paste emits on events twice.
                        editText.setText(clipboardText)
                        events.tryEmit(Unit)
                        true
                    }
                    else -> false
                }
            }
        }.show()
    }

    /**
     * Forwarding to the editor is what actually blocks typing; disabling only the layout would
     * leave the editor accepting input.
     */
    override fun setEnabled(enabled: Boolean)
    {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }

    /**
     * Runs after the first init block, so editText is already assigned when the listeners are
     * attached.
     */
    init {

        // Done is consumed after signalling; every other action returns false and keeps its
        // default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                events.tryEmit(Unit)
                true
            } else {
                false
            }
        }

        // The long click is always consumed, even when no menu is shown, so the editor's own
        // long-press behaviour never runs.
        editText.setOnLongClickListener {
            showPasteMenu(context)
            true
        }

        editText.addTextChangedListener { events.tryEmit(Unit) }
    }

    fun setOtpAutofillEnabled(enabled: Boolean)
    {
        // A null hint clears the SMS-code hint, so autofill is no longer offered for this field.
        ViewCompat.setAutofillHints(editText, if (enabled) AUTOFILL_HINT else null)
    }

    fun setPin(pin: String)
    {
        // Skipping an equal value avoids a needless setText, which would fire the text listener
        // and emit on events.
        if (editText.text?.toString() != pin)
        {
            editText.setText(pin)
        }
    }

    fun setPinLength(length: Int)
    {
        // The new array starts all false; readPin below fills it from the current text before the
        // dots view receives it.
        filled = BooleanArray(length)

        inputView.setText(readPin())
        dotsView.dots = filled
    }

    fun setPinVisible(visible: Boolean)
    {
        // When the characters are shown, filled slots draw no dot and only empty slots keep
        // theirs; when hidden, filled dots are drawn instead.
        dotsView.drawFilled = !visible
        inputView.isInvisible = !visible
    }

    fun isInputVisible(): Boolean
    {
        return !inputView.isInvisible
    }

    // Cuts the entered text to the PIN length, pads it with spaces and marks the filled positions.
    fun readPin(): String {

        val text = editText.text ?: return ""

        // Example with length 4: "123456" becomes "1234".
        val normalizedPin =

            if (text.length > filled.size) text.replace(filled.size, text.length, "") else text

        // Example with length 4: "12" becomes "12" followed by two spaces.
        val pin =

            if (normalizedPin.length >= filled.size) normalizedPin.toString()

            else normalizedPin.toString().plus(" ".repeat(filled.size - normalizedPin.length))

        // A slot counts as filled unless it holds a padding space, so "12" padded to four gives
        // true, true, false, false.
        filled.indices.forEach { filled[it] = pin[it] != ' ' }

        // The padded string reaches the character row, so padding spaces become blank character
        // views.
        inputView.setText(pin)
        dotsView.invalidate()

        return pin
    }

    fun setupContentReceiver() {
        // Waiting for the pre-draw pass means the editor is laid out and attached before it takes
        // focus and asks for the soft keyboard.
        editText.doOnPreDraw {
            editText.requestFocus()
            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private companion object {

        const val NO_FLAGS = 0

        const val AUTOFILL_HINT = "smsOTPCode"
    }
}
