package com.syrefen.profile.ui.info

import android.content.Context
import android.view.View
import com.syrefen.ViewMode
import com.syrefen.flow.ViewKey
import flow.o_2
import kotlinx.parcelize.Parcelize

/**
 * Screen key of the attendee's personal info in the event: opened from the menu's attendee info
 * cell ([ViewMode.Menu], with the menu button) or after the sign-in to the event ([ViewMode.Modal],
 * with the continue button, which goes on to the welcome screen when [grouped]).
 */
@Parcelize
class ProfileInfo(val eventId: Long, val viewMode: ViewMode, val grouped: Boolean) : ViewKey, android.os.Parcelable {

    override fun createView(context: Context): View {
        // The context must be an o_2, or this cast throws ClassCastException.
        val flowKey = context as o_2
        val view = PersonalInfoView(flowKey)
        view.setPresenter(InfoPresenter(grouped, PersonalInfoModel(eventId, viewMode), PersonalInfoRouter(flowKey, eventId)))
        return view
    }

    override fun toString() = "ProfileInfo"
}
