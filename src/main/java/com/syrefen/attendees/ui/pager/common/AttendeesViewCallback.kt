/*
 * Reacts to values for an AttendeesView by kind. Kind 0 passes the received PagingData to the view
 * model through an action that runs when the view is started. Any other kind ignores the value and
 * shows the meetings presenter with an action that opens the event's catalog.
 */
package com.syrefen.attendees.ui.pager.common

import androidx.paging.PagingData
import com.syrefen.lifecycle.whenStarted

class AttendeesViewCallback(
    val view: AttendeesView,
    val viewModel: AttendeesViewModel,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(num: Any?) {
        when (kind) {
            0 -> this.view.whenStarted(
                AttendeesViewSetViewModelAction(
                    this.viewModel,
                    num as PagingData<*>
                )
            )

            else -> this.view.meetingsPresenter.show2(
                this.view.context,
                AttendeesActionRunner(viewModel, 1)
            )
        }
    }
}
