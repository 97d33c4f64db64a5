package com.syrefen.menu

import android.content.Context
import androidx.core.content.ContextCompat
import app.menu3.Component
import com.syrefen.R
import com.syrefen.api.content.entities.EventComponent
import org.koin.core.component.KoinComponent

/**
 * The side menu of the event [eventId]: what it is built from (the event's settings, strings and
 * profile, the badges), each looked up in Koin on first use, and the cells it shows.
 */
class MenuModel(val themedContext: Context, val eventId: Long) : KoinComponent {

    val eventsRepository = lazy { MenuModelSpecialInjectDefault1(this).invoke() }

    val tokenSource = lazy { MenuModelSpecialInjectDefault2(this).invoke() }

    val eventDetailsSource = lazy { MenuModelSpecialInjectDefault3(this).invoke() }

    val authRepository = lazy { MenuModelSpecialInjectDefault4(this).invoke() }

    val profileRepository = lazy { MenuModelSpecialInjectDefault5(this).invoke() }

    val dataStore = lazy { MenuModelSpecialInjectDefault6(this).invoke() }

    val appMarker = lazy { MenuModelSpecialInjectDefault7(this).invoke() }

    val notificationsComponent = lazy { MenuModelSpecialInjectDefault8(this).invoke() }

    val authService = lazy { MenuModelSpecialInjectDefault9(this).invoke() }

    val badgeService = lazy { MenuModelSpecialInjectDefault10(this).invoke() }

    val profileCardProvider = lazy { MenuModelSpecialInjectDefault11(this).invoke() }

    val profileQrPlaceholder = lazy { MenuModelSpecialInjectDefault12(this).invoke() }

    val analytics = lazy { MenuModelSpecialInjectDefault13(this).invoke() }

    /** True only when credentials exist for this menu's event id. */
    suspend fun isAuthorized() = MenuModelIsAuthorized2(this)()

    /** Signs in to the event from the menu, then goes on to [returnView]'s screen. */
    suspend fun authorize(returnView: Menu.AuthReturnView) = MenuModelAuthorize2(this, returnView)()

    /**
     * The cell of a component with its badge count: its name and its icon (the drawable named
     * "menu_icon_<icon>", else the plain one); a badge shows for a count above zero.
     */
    fun createComponentItem(entry: Map.Entry<EventComponent, Int?>): Component {
        val component = entry.key
        val res = themedContext.resources
        val iconId = res.getIdentifier("menu_icon_${component.icon}", "drawable", themedContext.packageName)
            .takeIf { it != 0 } ?: R.drawable.menu_icon_placeholder
        return Component(
            id = component.uuid,
            title = component.name,
            icon = ContextCompat.getDrawable(themedContext, iconId)!!,
            iconId = iconId,
            badge = (entry.value ?: 0) > 0,
            component = component,
        )
    }
}
