package com.syrefen.maps.ui

import android.content.Context
import android.view.View
import app.ui.ViewFactory
import com.syrefen.R
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.pager.textTabHeader
import org.koin.core.component.KoinComponent

/**
 * The outdoor map's page of the maps screen, under the title of the component's settings. Its
 * view comes from the outdoor map's view factory; while none is bound the page stays empty.
 */
internal class OutdoorMapTab(
    private val eventId: Long,
    private val title: String?
) : PagerTab, KoinComponent {

    override fun createTitle(context: Context): PagerView =
        textTabHeader(title ?: context.getString(R.string.maps_outdoor_title))

    override fun createView(context: Context): View =
        getKoin().getOrNull<ViewFactory>()?.createOutdoorView(context, eventId) ?: View(context)
}
