/*
 * Search bar holding a back button, a clear button, a separator and an EditText. Construction
 * inflates the layout, throws if a required child is missing, makes the clear button empty the
 * text and show only while text exists, and builds the input flow from the EditText's text
 * changes. hint reads and writes the EditText directly.
 */
package com.syrefen.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import com.syrefen.R
import com.syrefen.view.textChangesFlow
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import kotlinx.coroutines.flow.Flow
import databinding.EndlessScheduleEventBinding

/**
 * A layout representing an input for a search query.
 */
class SearchInputView(
	context: Context,
	attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

	/**
	 * A hint for the view.
	 */
	var hint: CharSequence
		get() = (binding.fourthView as EditText).hint
		set(value) {
			(binding.fourthView as EditText).hint = value
		}

	/**
	 * A flow of search input.
	 */
	val input: Flow<*>

	@JvmField
	val binding: EndlessScheduleEventBinding

	init {
		fun missingView(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		LayoutInflater.from(this.context).inflate(R.layout.search_input_ef, this)
		val firstButton = a5_2.a(R.id.search_input_back, this) as ImageButton? ?: missingView(R.id.search_input_back)
		val clearButton = a5_2.a(R.id.search_input_clear, this) as ImageButton? ?: missingView(R.id.search_input_clear)
		val separatorView = a5_2.a(R.id.search_input_separator, this) as View? ?: missingView(R.id.search_input_separator)
		val editText = a5_2.a(R.id.search_input_text, this) as EditText? ?: missingView(R.id.search_input_text)
		binding = EndlessScheduleEventBinding(this, firstButton, clearButton, separatorView, editText, 12)

		// The clear button shows only while there is text to clear.
		editText.doAfterTextChanged { clearButton.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }
		// Setting null empties the text, which fires the listener above and hides this button. A
		// later setOnClearListener call replaces this listener, so the button then clears the text
		// only if the new block does so.
		clearButton.setOnClickListener { editText.text = null }

		// Assigned once here, so every collector of input observes this one EditText.
		input = editText.textChangesFlow()
	}

	/**
	 * Sets an onClear click listener.
	 *
	 * @param block An onClear click listener.
	 */
	fun setOnClearListener(block: ((View) -> Unit)?) {
		(binding.secondView as ImageButton).setOnClickListener(block?.let { View.OnClickListener(it) })
	}

	companion object {

		@JvmField
		val DEFAULT_VALUE = 0
	}
}
