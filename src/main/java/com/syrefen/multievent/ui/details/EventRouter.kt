/*
 * Moves from an event to its next screen, using features that Koin injects lazily and resolves on
 * their first value access. openEvent goes forward to the event's saved dashboard screen, or to a
 * new menu item if there is none. openAttendeeInfo and openWelcome each rebuild the history
 * through HistoryEntryBuilder, with target 0 or 1 respectively, under Direction.REPLACE.
 */
package com.syrefen.multievent.ui.details

import android.os.Parcelable
import android.view.ContextThemeWrapper
import androidx.room.H_2
import com.syrefen.AuthComponent as AuthSessionStore
import com.syrefen.DashboardFeatureContract
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.newMenuItem
import com.syrefen.web.WebViewFactory
import flow.Direction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import profile.ProfileEditorFeature as ProfileFeature

internal class EventRouter(internal val context: ContextThemeWrapper, internal val eventId: Long) : KoinComponent {

    /**
     * This is internal because HistoryEntryBuilder reads it, as it also reads welcomeProvider and
     * profileProvider.
     */
    internal val menuProvider = inject<MenuFlowResetter>()

    private val dashboardProvider = inject<DashboardFeatureContract>()

    internal val welcomeProvider = inject<AuthSessionStore>()

    internal val profileProvider = inject<ProfileFeature>()

    internal val webProvider = inject<WebViewFactory>()

    suspend fun openEvent() {

        val navigator = flow.a_2.c(context)

        val savedState = dashboardProvider.value.dashboard(eventId)

        // Without a saved screen the event starts from its menu
        navigator.c(savedState ?: menuProvider.value.newMenuItem(), Direction.FORWARD)
    }

    suspend fun openAttendeeInfo() {

        val savedState = dashboardProvider.value.dashboard(eventId)

        // A saved state that is not null and not Parcelable makes this cast throw.
        H_2.E(flow.a_2.c(context).flow, flow.a_2.e(HistoryEntryBuilder(savedState as Parcelable?, this, 0)), Direction.REPLACE)
    }

    suspend fun openWelcome() {

        val savedState = dashboardProvider.value.dashboard(eventId)

        H_2.E(flow.a_2.c(context).flow, flow.a_2.e(HistoryEntryBuilder(savedState as Parcelable?, this, 1)), Direction.REPLACE)
    }
}
