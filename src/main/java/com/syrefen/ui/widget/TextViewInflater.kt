/*
 * Builds a sheet text row and can serve as a SheetItem view factory. Each call inflates
 * item_sheet_text and sets its text, text color, start icon and icon tint from the four resource
 * ids.
 */
package com.syrefen.ui.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.syrefen.R
import java.util.NoSuchElementException

class TextViewInflater(
    val textResId: Int,
    val textColorResId: Int,
    val drawableResId: Int,
    val tintResId: Int
) : (LayoutInflater, ViewGroup) -> TextView {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): TextView {
        // Inflates with attachToRoot false, so the parent only supplies layout params and the
        // caller must add the row itself.
        val textView: TextView = inflater.inflate(R.layout.item_sheet_text, parent, false) as TextView
        textView.setText(textResId)
        textView.setTextColor(d1.b_2.a(textView.context, textColorResId))
        // Places the icon on the start side, which is the right side in right-to-left layouts; an
        // id of 0 leaves no icon.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0)
        // The tint id must resolve to a color state list, otherwise inflation fails with
        // NoSuchElementException.
        val tintList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(textView.context, tintResId)
            ?: throw NoSuchElementException("ColorStateList for id = $tintResId not found")
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(textView, tintList)
        return textView
    }
}
