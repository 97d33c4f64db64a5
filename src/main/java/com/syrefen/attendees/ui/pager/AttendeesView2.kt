package com.syrefen.attendees.ui.pager

import com.syrefen.R
import android.view.LayoutInflater
import android.widget.TextView
import com.syrefen.pager.PagerView2
import com.syrefen.toolbar.Toolbar
import com.syrefen.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.y_2
import flow.o_2

/**
 * Pager view with a toolbar, tabs and an empty view, taken from its inflated layout binding.
 */
class AttendeesView2 : PagerView2 {

    private val binding: y_2

    override fun getEmptyView(): TextView {

        return binding.w as TextView
    }

    override fun getTabLayout(): TabLayout {

        return binding.x as TabLayout
    }

    override fun getViewPager(): ViewPager {

        return binding.z as ViewPager
    }

    override fun getToolbar(): Toolbar {

        return binding.y as Toolbar
    }

    constructor(flowKey: o_2) : super(flowKey, null, 0) {

        // Must be assigned before any getter above is used, since each getter casts a field of
        // binding.
        binding = y_2.v(LayoutInflater.from(context), this)

        setupPager()

        with(toolbar) {

            inflateMenu(R.menu.favorites_menu)
            // Every menu item in this toolbar calls onFavoritesClicked. Its result is returned as
            // the handled flag.
            setOnMenuItemClickListener { presenter.onFavoritesClicked() }
        }
    }
}
