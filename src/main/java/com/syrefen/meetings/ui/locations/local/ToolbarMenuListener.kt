/*
 * Handles toolbar menu clicks for the location editor, and only the save item is consumed. Save
 * reads the trimmed text, disables the save action and shows its progress, then hides the
 * keyboard. In the presenter's scope it stores the text on the IO dispatcher and afterwards
 * triggers a back press to leave the screen. Other items return false and fall through.
 */
package com.syrefen.meetings.ui.locations.local

import android.annotation.SuppressLint
import android.view.MenuItem
import android.widget.EditText
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import kotlinx.coroutines.launch
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

@SuppressLint("NonConstantResourceId")
class ToolbarMenuListener(
        val view: MeetingLocationEditorView
) : b1_2 {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item throws here because of !!.
        return when (item!!.itemId) {
            R.id.menu_item_save -> {
                val presenter = view.presenter as MeetingsEditLocationPresenter
                // Trimming means "  Park  " is saved as "Park".
                val text = (view.binding.w as EditText).text.toString().trim()

                // presenter.view is null after onPause, so these UI updates are then skipped.
                presenter.view?.let {
                    it.progressMenu.isEnabled = false
                    it.progressMenu.showProgress()
                }
                presenter.view?.hideKeyboard()

                // The back press runs only after saveLocation returns; if saving throws, the line
                // after it never runs and the screen stays open.
                presenter.scope.launch {
                    presenter.model.saveLocation(text)
                    // Leave the editor once the location is stored
                    i5_2.b(presenter.activityHolder.context).onBackPressed()
                }

                true
            }

            else -> false
        }
    }
}
