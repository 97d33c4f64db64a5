package com.syrefen.ui.schedule.regular

import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.compose.b_2
import com.syrefen.R
import com.syrefen.pager.PagerView2
import com.syrefen.toolbar.Toolbar
import com.syrefen.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.y_2
import flow.o_2

class RegularScheduleView(flowKey: o_2) : PagerView2(flowKey, null, 0) {

    /**
     * Initialised before the init block runs, so setupPager and the toolbar getter can read the
     * binding.
     */
    val binding = y_2.v(LayoutInflater.from(context), this)

    /**
     * These casts throw if the layout's views have other types.
     */
    override fun getEmptyView() = binding.w as TextView
    override fun getViewPager() = binding.z as ViewPager
    override fun getTabLayout() = binding.x as TabLayout
    override fun getToolbar() = binding.y as Toolbar

    init {
        setupPager()
        // The menu is inflated before the click listener is attached.
        toolbar.inflateMenu(R.menu.schedule_menu)

        toolbar.setOnMenuItemClickListener(b_2(this, 29))
    }
}
