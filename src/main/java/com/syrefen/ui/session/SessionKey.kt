/*
 * Navigation key for one session screen. It carries the event and session ids, the title, the tab
 * to open first and an optional id, and it is Parcelable so it can be saved. createView builds a
 * SessionDetailsView, gives it a presenter built on a SessionDetailsModel, and sets its title.
 */
package com.syrefen.ui.session

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.ViewKey
import com.syrefen.schedule.SessionTabType
import flow.o_2
import kotlinx.parcelize.Parcelize
import scope.SessionScope

@Parcelize
data class SessionKey(
    val eventId: Long,
    val sessionId: Long,
    val title: String,
    val selectedTab: SessionTabType = SessionTabType.Info,
    val optionalId: Long? = null
) : ViewKey, Parcelable {

  override fun onAttach() {
    val origin = ViewKey.Origin.LEFT
  }

  override fun createView(context: Context): View {
    // The context must be an o_2; any other Context makes this cast throw ClassCastException.
    val flowContext = context as o_2
    return SessionDetailsView(flowContext).apply {
      presenter = SessionDetailsPresenter(
          SessionDetailsModel(
              context = flowContext,
              eventId = eventId,
              sessionId = sessionId,
              provider = SessionScope(flowContext, eventId, 5),
              selectedTab = selectedTab,
              optionalId = optionalId
          )
      )
      setTitle(title)
    }
  }

  override fun isModal(): Boolean = false

  override fun canGoBack(): Boolean = true

  /**
   * Identity rests on sessionId alone. Keys for the same session with a different event, title or
   * starting tab are equal and hash alike, and toString shows only the session id.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SessionKey

    if (sessionId != other.sessionId) return false

    return true
  }

  override fun hashCode(): Int = sessionId.hashCode()

  override fun toString(): String = "Session[session=$sessionId]"
}
