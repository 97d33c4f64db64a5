package com.syrefen.attendees.ui.details

import android.view.View
import androidx.recyclerview.widget.k1

internal class OptionsButtonListener(private val detailsView: AttendeeDetailsView) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = this.detailsView.getPresenter() as AttendeeDetailsPresenter
        val attachedView = presenter.view
        // Nothing happens when the presenter has no view attached or there are no header items.
        if (attachedView != null) {
            val list = presenter.actions.headerItems().firstOrNull()
            if (list != null) {
                val popup = k1(
                    attachedView.context,
                    (attachedView.binding.header as AttendeeDetailsHeaderView).optionsButton,
                    80
                )
                // Each item's id is its index in list. OptionMenuItemListener maps the id back to
                // the action.
                for ((i, attendeeAction) in list.withIndex()) {
                    (popup.v as o.l_2).add(0, i, i, attendeeAction.labelResId)
                }
                popup.y = OptionMenuItemListener(list, attachedView)
                // The popup is stored on the view before being shown.
                attachedView.menuPopup = popup
                popup.V()
            }
        }
    }
}
