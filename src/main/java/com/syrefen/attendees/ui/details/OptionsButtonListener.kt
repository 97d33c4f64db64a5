/*
 * Opens the header's options popup when the presenter has an attached view and a non-empty list of
 * header items, anchored at the header's options button.
 */
package com.syrefen.attendees.ui.details

import android.view.View
import androidx.appcompat.widget.PopupMenu

internal class OptionsButtonListener(private val detailsView: AttendeeDetailsView) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = this.detailsView.presenter
        val attachedView = presenter.view
        if (attachedView != null) {
            val list = presenter.headerItems().takeIf { it.isNotEmpty() }
            if (list != null) {
                // 80 is passed as the popup's gravity argument.
                val popup = PopupMenu(
                    attachedView.context,
                    attachedView.header.optionsButton,
                    80
                )
                // Each item's id and order are its index, which OptionMenuItemListener uses to
                // look the action up in this same list.
                for ((i, attendeeAction) in list.withIndex()) {
                    popup.menu.add(0, i, i, attendeeAction.labelResId)
                }
                popup.setOnMenuItemClickListener(OptionMenuItemListener(list, attachedView))
                attachedView.menuPopup = popup
                popup.show()
            }
        }
    }
}
