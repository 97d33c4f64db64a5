package com.syrefen.maps.ui

import android.content.Context
import android.view.View
import com.syrefen.R
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.flow.ViewListener
import com.syrefen.maps.google.indoor.IndoorMapModel2
import com.syrefen.maps.google.indoor.IndoorMapPresenter
import com.syrefen.maps.google.indoor.IndoorMapView2
import com.syrefen.maps.google.location.IndoorMapImageModel
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.pager.textTabHeader
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The indoor maps' page of the maps screen: the event's floor plans (the floor picked in the
 * view's floor list), or with [mapId] the one floor plan of a session's location. The page's
 * map view is shown and put away with its page, as the app's screens are (it loads its map when
 * shown).
 */
internal class IndoorMapsTab(
    private val eventId: Long,
    private val title: String?,
    private val mapId: Long?
) : PagerTab, KoinComponent {

    override fun createTitle(context: Context): PagerView =
        textTabHeader(title ?: context.getString(R.string.maps_indoor_title))

    override fun createView(context: Context): View = IndoorMapView2(context).apply {
        val model = if (mapId != null) IndoorMapImageModel(eventId, mapId, title.orEmpty()) else IndoorMapModel2(eventId)
        setPresenter(IndoorMapPresenter(context, model, WelcomeRouter(context, eventId)))
        val screens = this@IndoorMapsTab.get<ViewListener>()
        screens.onViewCreated(this)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = screens.onViewAppeared(view)

            override fun onViewDetachedFromWindow(view: View) {
                screens.onViewWillDisappear(view)
                screens.onViewDisappeared(view)
            }
        })
    }
}
