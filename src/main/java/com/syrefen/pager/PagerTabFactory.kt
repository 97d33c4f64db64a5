package com.syrefen.pager

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrefen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Custom tab views for pages that show a badge beside their title.
 */
object PagerTabFactory {

    /**
     * The custom view of [tab] for [page]: the tab layout puts the tab's icon and title into it,
     * and while it is attached it shows the page's badge (hidden while the badge text is empty).
     */
    @JvmStatic
    fun createTab(page: PagerTab, context: Context, tab: TabLayout.Tab): View {
        val view = inflateTabView(context, tab, R.layout.pager_tab_badge)
        val badge = view.findViewById<TextView>(R.id.pager_tab_badge)!!
        val value = page.createBadge(context).value()
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private var scope: CoroutineScope? = null

            override fun onViewAttachedToWindow(v: View) {
                scope = MainScope().also { scope ->
                    value.onEach {
                        badge.text = it
                        badge.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    }.launchIn(scope)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                scope?.cancel()
            }
        })
        return view
    }
}
