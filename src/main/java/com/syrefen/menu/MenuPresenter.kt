package com.syrefen.menu

import app.menu3.ComponentItem
import app.menu3.FooterItem
import app.menu3.SectionItem
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.app.AppState
import com.syrefen.ComponentKeysContract
import com.syrefen.ViewMode
import com.syrefen.profile.ui.info.ProfileInfo
import com.syrefen.multievent.ui.list.EventListScreen
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import flow.Direction
import flow.a_2
import flow.o_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow as buildFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The side menu of the event: shows the cells built by [model] in the attached [MenuView] and
 * opens what a cell stands for.
 */
class MenuPresenter(private val context: o_2, val model: MenuModel) : KoinComponent {

    val scope = MainScope()

    /** Completed once the first cells are shown; the screen's prepare waits for it. */
    val flow = CompletableDeferred<Unit>()

    var view: MenuView? = null

    val deps = MenuDependencies(model)

    val router = MenuRouter(context)

    /** The events' key factory, once it is bound; until then a component opens nothing. */
    private val keyFactory get() = getKoin().getOrNull<ComponentKeysContract>()

    private val appState by inject<AppState>()

    fun attachView(view: MenuView) {
        this.view = view
        scope.launch {
            model.eventsRepository.value.observeLocale(model.eventId)
                .flatMapLatest { locale -> buildFlow { MenuModelItemsFlatMapLatest1(model)(this, locale) } }
                .collect { items ->
                    view.showItems(items)
                    flow.complete(Unit)
                }
        }
    }

    /** The promotional text at the foot of the menu: the link of the event's maker logo. */
    fun onSyrefenLogoClicked() {
        scope.launch {
            val locale = model.eventsRepository.value.observeLocale(model.eventId).first()
            val url = model.tokenSource.value.observeSettings(model.eventId, locale).first()
                .branding.syrefenMenuLogo?.url ?: return@launch
            Z3_2.j(context, url)
        }
    }

    /**
     * Opens the component's screen and clears its badge. The profile and its QR code are the
     * signed-in user's: without a sign-in to the event, the menu's sign-in comes first and returns
     * to the menu, or goes on to the QR code or profile card.
     */
    fun onItemClick(item: ComponentItem) {
        scope.launch {
            MenuModelClearBadge2(model, item.id)()
            val returnView = when (item.component) {
                is EventComponent.ProfileQr -> Menu.AuthReturnView.QrCard
                is EventComponent.Profile -> Menu.AuthReturnView.None
                else -> null
            }
            if (returnView != null && !model.isAuthorized()) return@launch model.authorize(returnView)
            val key = keyFactory?.create(item.component, model.eventId) ?: return@launch
            a_2.c(context).set(key)
        }
    }

    /** The attendee info of the signed-in user: the personal info of the profile, with the menu button. */
    fun onItemClick(item: SectionItem) {
        a_2.c(context).set(ProfileInfo(model.eventId, ViewMode.Menu, false))
    }

    /** Leaves the event for the list of events. */
    fun onItemClick(item: FooterItem) {
        appState.eventId = -1L
        a_2.c(context).c(EventListScreen(), Direction.REPLACE)
    }
}

/**
 * What the menu's view reaches through its presenter.
 */
class MenuDependencies(private val model: MenuModel) {

    val analytics get() = model.analytics.value

    /** The menu is a screen of its own here, which the next screen replaces: nothing to close. */
    fun closeMenu() = Unit
}

/**
 * Where the menu leads: [navigator] is the menu's Flow, looked up on first use.
 */
class MenuRouter(private val context: o_2) {

    val navigator by lazy { a_2.c(context) }

    fun goTo(key: Any) = navigator.set(key)
}
