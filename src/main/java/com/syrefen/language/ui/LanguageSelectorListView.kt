/*
 * Caps the list's height when it holds more than four languages.
 */
package com.syrefen.language.ui

import com.syrefen.R
import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * Lists languages for selection.
 */
internal class LanguageSelectorListView(context: Context, attrs: AttributeSet?) : ListView(
	context,
	attrs,
	android.R.attr.listViewStyle
) {
	private val itemHeight = resources.getDimensionPixelSize(R.dimen.language_selector_list_item_height)

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(
			widthMeasureSpec,
			if ((adapter?.count ?: 0) > 4) {
				// For example, with an item height of 48px the cap is 168px, which is three and a
				// half rows. AT_MOST still lets the list be shorter. A null adapter counts as zero
				// items.
				MeasureSpec.makeMeasureSpec((itemHeight * 3.5f).toInt(), MeasureSpec.AT_MOST)
			} else {
				heightMeasureSpec
			}
		)
	}
}
