/*
 * An editor that accepts only digits and keeps the cursor fixed at the end of the text, so input
 * can only be appended or deleted from the end.
 */
package com.syrefen.auth.enterpin.field

import android.content.Context
import android.os.Build
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import java.util.Locale

internal class PinEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs, R.attr.editTextStyle) {

    init {
        // This replaces the whole filter array, so any filters set from XML are dropped. The
        // DigitsKeyListener, used here as a filter, rejects signs and decimal points.
        filters =
            arrayOf(
                when {
                    // On API 26 and above the listener takes the default locale into account.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        DigitsKeyListener.getInstance(Locale.getDefault(), false, false)
                    }
                    else -> {
                        @Suppress("DEPRECATION")
                        DigitsKeyListener.getInstance(false, false)
                    }
                }
            )
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {

        val text = text

        // Any selection or cursor not at the end is moved there. The resulting setSelection call
        // re-enters this method with end positions and then reaches super.
        if (text != null && (selStart != text.length || selEnd != text.length)) {

            setSelection(text.length, text.length)

            return
        }

        super.onSelectionChanged(selStart, selEnd)
    }
}
