/*
 * Turns a tap on an event action into work on the shared EventPresenter, chosen by the action's
 * type. A primary action opens the event, a text action shows the event's details URL as a web
 * page, and a secondary action asks for confirmation in a dialog. Each branch first reads the
 * presenter's eventInfo or detailsView, and does nothing while the value it needs is still null.
 */
package com.syrefen.multievent.ui.details

import android.view.View
import com.syrefen.AppSettings
import com.syrefen.showWebPage
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import kotlinx.coroutines.launch

internal class EventActionClickListener(
    private val view: EventDetailsView,
    private val action: ActionItem,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The view's presenter must be an EventPresenter, or this cast throws.
        val presenter = view.presenter as EventPresenter
        when (action) {
            is PrimaryActionItem -> {
                presenter.eventInfo ?: return
                presenter.detailsView ?: return
                // openEvent suspends, so it runs in the presenter's own scope rather than inside
                // the click.
                presenter.scope.launch { presenter.openEvent() }
            }
            is TextActionItem -> {
                val eventInfo = presenter.eventInfo ?: return
                val eventDetailsInfo = eventInfo.details
                eventDetailsInfo.url?.apply {
                    val router = presenter.router
                    // The action's label becomes the page's settings, and the URL is the receiver.
                    val appSettings = AppSettings(action.label)
                    router.webProvider.value.showWebPage(router.context, router.eventId, this, appSettings)
                }
            }
            is SecondaryActionItem -> {
                val detailsView = presenter.detailsView ?: return
                val context = detailsView.context
                val alertDialog = DialogView(context, 0)
                alertDialog.setTitle(com.syrefen.intl.R.string.profile_about_account_delete_account_confirm_header)
                alertDialog.setMessage(com.syrefen.intl.R.string.profile_about_account_delete_account_confirm_text)
                // The positive button passes 1 and the negative button passes 0 to the same
                // listener type.
                alertDialog.setPositiveButton(com.syrefen.intl.R.string.profile_about_account_delete_account_confirm_yes, DetailsDialogClickListener(detailsView, 1))
                alertDialog.setNegativeButton(com.syrefen.intl.R.string.profile_about_account_delete_account_confirm_no, DetailsDialogClickListener(detailsView, 0))
                alertDialog.create().show()
            }
        }
    }
}
