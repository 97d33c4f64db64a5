package com.syrefen.maps.ui

import android.content.Context
import android.view.View
import app.ui.ViewFactory
import com.syrefen.R
import com.syrefen.flow.ViewListener
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.pager.textTabHeader
import org.koin.core.component.KoinComponent

/**
 * The outdoor map's page of the maps screen, under the title of the component's settings. Its
 * view comes from the outdoor map's view factory; while none is bound the page stays empty. As the
 * indoor page's, the view is told when it is created and when it appears and goes.
 */
internal class OutdoorMapTab(
    private val eventId: Long,
    private val title: String?
) : PagerTab, KoinComponent {

    override fun createTitle(context: Context): PagerView =
        textTabHeader(title ?: context.getString(R.string.maps_outdoor_title))

    override fun createView(context: Context): View {
        val view = getKoin().getOrNull<ViewFactory>()?.createOutdoorView(context, eventId) ?: return View(context)
        val screens = getKoin().get<ViewListener>()
        screens.onViewCreated(view)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = screens.onViewAppeared(view)

            override fun onViewDetachedFromWindow(view: View) {
                screens.onViewWillDisappear(view)
                screens.onViewDisappeared(view)
            }
        })
        return view
    }
}
