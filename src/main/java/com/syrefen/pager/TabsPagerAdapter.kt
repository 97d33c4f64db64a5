package com.syrefen.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows the pages of a list of tabs in a ViewPager. With a tab layout, its tabs follow the pager
 * and show each page's title as it changes.
 */
class TabsPagerAdapter(
    private val viewPager: ViewPager,
    private val tabLayout: TabLayout?,
) : PagerAdapter() {

    private val tabs = mutableListOf<PagerTab>()

    /**
     * Collects the titles of the current tabs; cleared when the tabs change.
     */
    private val titleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        viewPager.adapter = this
        tabLayout?.setupWithViewPager(viewPager)
        viewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                launchTitles()
            }

            override fun onViewDetachedFromWindow(v: View) {
                titleScope.coroutineContext.cancelChildren()
            }
        })
    }

    private fun launchTitles() {
        titleScope.coroutineContext.cancelChildren()
        val layout = tabLayout ?: return
        tabs.forEachIndexed { position, page ->
            val tab = layout.getTabAt(position) ?: return@forEachIndexed
            page.createTitle(layout.context).value()
                .onEach { tab.text = it }
                .launchIn(titleScope)
        }
    }

    fun setTabs(tabs: List<PagerTab>) {
        if (this.tabs == tabs) return
        this.tabs.clear()
        this.tabs.addAll(tabs)
        notifyDataSetChanged()
        titleScope.coroutineContext.cancelChildren()
        val layout = tabLayout ?: return
        tabs.forEachIndexed { position, page ->
            val tab = layout.getTabAt(position) ?: return@forEachIndexed
            page.configureTab(layout.context, tab)
            page.createTitle(layout.context).value()
                .onEach { tab.text = it }
                .launchIn(titleScope)
        }
    }

    override fun getCount(): Int = tabs.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = tabs[position].createView(container.context)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Pages are rebuilt when the tabs change.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /** The tab of the page the pager shows, told so; the one it showed before is told it is no longer. */
    private var selected: PagerTab? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        val tab = tabs.getOrNull(position)
        if (tab === selected) return
        selected?.onUnselected()
        selected = tab
        tab?.onSelected()
    }
}
