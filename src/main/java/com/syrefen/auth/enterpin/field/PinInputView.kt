/*
 * Shows a string as a horizontal row of TextViews, one per character. setText updates the row
 * incrementally when the new text extends or truncates the current one, and otherwise rebuilds it.
 */
package com.syrefen.auth.enterpin.field

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrefen.auth.R

class PinInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Always matches the child views one to one, because setText is the only place that changes
     * either.
     */
    private var text: String = ""

    init {

        orientation = HORIZONTAL

        if (isInEditMode) {

            // The preview shows three digits followed by three blank slots.
            setText("123   ")
        }
    }

    private fun createCharView(char: Char) =

        TextView(context).apply {

            setTextColor(ContextCompat.getColor(context, R.color.cover_text_color))

            includeFontPadding = false

            textSize = 26f

            // The width is 22sp, converted with the system display metrics. The height is the text
            // size in pixels, which the getter returns after the 26sp set above.
            layoutParams =
                LinearLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, Resources.getSystem().displayMetrics).toInt(),
                    textSize.toInt()
                )

            gravity = Gravity.CENTER

            text = char.toString()
        }

    fun setText(text: String) {

        if (this.text == text) return

        when {
            text.isEmpty() -> removeAllViews()
            // Append case: going from "12" to "1234" adds views for "3" and "4" only.
            text.length > this.text.length && text.indexOf(this.text) == 0 -> {

                text.substring(this.text.length).toCharArray().forEach { c -> addView(createCharView(c)) }
            }
            // Truncate case: going from "1234" to "12" removes the last two children, the views at
            // childCount-1 and childCount-2.
            this.text.length > text.length && this.text.indexOf(text) == 0 -> {

                val countToRemove = this.text.length - text.length

                (childCount - 1 downTo childCount - countToRemove).forEach { removeViewAt(it) }
            }
            else -> {

                // Any other change, such as "12  " becoming "123 ", rebuilds every view.
                removeAllViews()

                text.toCharArray().forEach { c -> addView(createCharView(c)) }
            }
        }

        this.text = text
    }
}
