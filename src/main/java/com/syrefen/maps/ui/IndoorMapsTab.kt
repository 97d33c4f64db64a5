package com.syrefen.maps.ui

import android.content.Context
import android.view.View
import com.syrefen.R
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.maps.google.indoor.IndoorMapModel2
import com.syrefen.maps.google.indoor.IndoorMapPresenter
import com.syrefen.maps.google.indoor.IndoorMapView2
import com.syrefen.maps.google.location.IndoorMapImageModel
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.pager.textTabHeader

/**
 * The indoor maps' page of the maps screen: the event's floor plans (the floor picked in the
 * view's floor list), or with [mapId] the one floor plan of a session's location.
 */
internal class IndoorMapsTab(
    private val eventId: Long,
    private val title: String?,
    private val mapId: Long?
) : PagerTab {

    override fun createTitle(context: Context): PagerView =
        textTabHeader(title ?: context.getString(R.string.maps_indoor_title))

    override fun createView(context: Context): View = IndoorMapView2(context).apply {
        val model = if (mapId != null) IndoorMapImageModel(eventId, mapId, title.orEmpty()) else IndoorMapModel2(eventId)
        setPresenter(IndoorMapPresenter(context, model, WelcomeRouter(context, eventId)))
    }
}
