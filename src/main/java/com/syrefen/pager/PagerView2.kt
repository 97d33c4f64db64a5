package com.syrefen.pager

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.tabs.TabLayout
import com.syrefen.toolbar.Toolbar
import com.syrefen.view.performBackPress
import com.syrefen.widget.ViewPager

/**
 * A screen of pages under a toolbar and a tab bar; the empty view shows when there are no pages.
 * Subclasses inflate their layout and give its views, then call setupPager.
 */
abstract class PagerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    abstract val emptyView: TextView
    abstract val tabLayout: TabLayout
    abstract val viewPager: ViewPager
    abstract val toolbar: Toolbar

    private lateinit var adapter: TabsPagerAdapter

    /**
     * Whether the pages can be changed by swiping.
     */
    var isSwipeEnabled: Boolean
        get() = viewPager.swipeEnabled
        set(value) {
            viewPager.swipeEnabled = value
        }

    fun setupPager() {
        adapter = TabsPagerAdapter(viewPager, tabLayout)
    }

    /**
     * The toolbar's navigation button goes back.
     */
    fun initToolbar() {
        toolbar.setNavigationOnClickListener { performBackPress() }
    }

    fun setTabs(tabs: List<PagerTab>) {
        adapter.setTabs(tabs)
    }
}
