package com.syrefen.attendees.ui.pager

import android.view.LayoutInflater
import android.widget.TextView
import com.syrefen.pager.BasePagerPresenter
import com.syrefen.pager.PagerView2
import com.syrefen.toolbar.Toolbar
import com.syrefen.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.y_2
import flow.o_2

/**
 * Pager view with a toolbar, tabs and an empty view, taken from its inflated layout binding.
 */
class AttendeesView2(flowKey: o_2) : PagerView2(flowKey, null, 0) {

    // Assigned before any getter below is used, since each getter casts a field of binding.
    private val binding: y_2 = y_2.v(LayoutInflater.from(context), this)

    override val emptyView get() = binding.w as TextView

    override val tabLayout get() = binding.x as TabLayout

    override val viewPager get() = binding.z as ViewPager

    override val toolbar get() = binding.y as Toolbar

    /**
     * Bound while the view is attached.
     */
    var presenter: BasePagerPresenter? = null

    init {
        setupPager()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter?.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unbind()
    }
}
