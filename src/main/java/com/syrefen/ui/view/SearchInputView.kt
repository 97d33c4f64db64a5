package com.syrefen.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.B_2
import com.syrefen.messaging.ViewClickDelegate
import com.syrefen.multievent.ui.search.ViewRunnable
import com.syrefen.view.textChangesFlow
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.belrozo.videobox.view.sip.E_2
import kotlinx.coroutines.flow.Flow
import app.input.MultiTextWatcher
import views.EndlessScheduleEventBinding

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

		// All four children are required; a missing one throws NullPointerException naming its
		// resource.
		LayoutInflater.from(this.context).inflate(2131558826, this)
		val firstButton = a5_2.a(2131362108, this) as ImageButton? ?: missingView(2131362108)
		val clearButton = a5_2.a(2131362907, this) as ImageButton? ?: missingView(2131362907)
		val separatorView = a5_2.a(2131364078, this) as View? ?: missingView(2131364078)
		val editText = a5_2.a(2131365905, this) as EditText? ?: missingView(2131365905)
		// The clear button is secondView and the edit text is fourthView, as read by hint and
		// setOnClearListener.
		binding = EndlessScheduleEventBinding(this, firstButton, clearButton, separatorView, editText, 12)

		editText.addTextChangedListener(MultiTextWatcher(this, 4))
		// A view holds one click listener, so setOnClearListener replaces this default one.
		clearButton.setOnClickListener(E_2(this, 3))

		// input is built once from the edit text at construction.
		input = editText.textChangesFlow()
	}

	/**
	 * Sets an onClear click listener.
	 *
	 * @param block An onClear click listener.
	 */
	fun setOnClearListener(block: ((View) -> Unit)?) {
		(binding.secondView as ImageButton).setOnClickListener(ViewClickDelegate(block, 3))
	}

	/**
	 * This is not called from init, so the receiver exists only after an explicit call.
	 */
	fun setupContentReceiver() {
		val editText = binding.fourthView as EditText
		B_2.a(editText, ViewRunnable(editText, editText, 3))
	}

	companion object {

		@JvmField
		val DEFAULT_VALUE = 0
	}
}
