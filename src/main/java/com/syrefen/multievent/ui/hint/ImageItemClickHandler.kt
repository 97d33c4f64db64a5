/*
 * Opens the tapped image by calling openImage on the view model, on the IO dispatcher; the
 * position argument is ignored.
 */
package com.syrefen.multievent.ui.hint

import android.view.ContextThemeWrapper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui3.ImageItem

class ImageItemClickHandler(
    private val hintView: EventsHintView,
    private val context: ContextThemeWrapper
) : (ImageItem, Int) -> Unit {

    override fun invoke(item: ImageItem, position: Int) {
        with(hintView.viewModel as EventsHintViewModel) {
            // The job belongs to viewModelScope, so it is cancelled when the view model is
            // cleared, not when the view is.
            viewModelScope.launch(Dispatchers.IO) {
                openImage(item, context)
            }
        }
    }
}
