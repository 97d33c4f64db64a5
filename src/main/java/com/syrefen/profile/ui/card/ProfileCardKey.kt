/*
 * Describes the profile card screen to the navigation layer as a stateful, non-modal screen keyed
 * by attendee id. createView builds the view and then wires in a presenter made from a model for
 * that attendee and a router over the same context.
 */
package com.syrefen.profile.ui.card

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.attendees.ui.details.DetailsRouterKoin
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import flow.o_2
import kotlinx.parcelize.Parcelize
import org.koin.core.component.KoinComponent

@Parcelize
internal data class ProfileCardKey(val attendeeId: Long) : FlowScreen, Parcelable, KoinComponent {
  override fun isStateful(): Boolean =
    true

  override fun isModal(): Boolean =
    false

  override fun onAttach() {
    val origin = ViewKey.Origin.LEFT
  }

  override fun createView(context: Context): View {
    // The context must be an o_2, otherwise this cast throws ClassCastException.
    val flowContext = context as o_2
    val view = ProfileCardView2(flowContext)
    view.presenter = ProfileCardPresenter(ProfileCardModel(attendeeId), DetailsRouterKoin(flowContext, 3))
    return view
  }

  override fun toString(): String = "ProfileCard"
}
