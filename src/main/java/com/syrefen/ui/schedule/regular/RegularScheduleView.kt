/*
 * A pager screen view that inflates its layout in the constructor and exposes the layout's views
 * as the empty view, pager, tab layout and toolbar. It binds a presenter to the window lifecycle
 * and sends toolbar menu clicks to that presenter.
 */
package com.syrefen.ui.schedule.regular

import android.view.LayoutInflater
import android.widget.TextView
import com.syrefen.R
import com.syrefen.pager.BasePagerPresenter
import com.syrefen.pager.PagerView2
import com.syrefen.toolbar.Toolbar
import com.syrefen.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.y_2
import flow.o_2

class RegularScheduleView(flowKey: o_2) : PagerView2(flowKey, null, 0) {

    /**
     * This is initialized before the init block runs, which it must be, because setupPager and the
     * toolbar getter read binding.
     */
    val binding = y_2.v(LayoutInflater.from(context), this)

    override val emptyView get() = binding.w as TextView
    override val viewPager get() = binding.z as ViewPager
    override val tabLayout get() = binding.x as TabLayout
    override val toolbar get() = binding.y as Toolbar

    /**
     * Bound while the view is attached.
     */
    var presenter: BasePagerPresenter? = null

    init {
        setupPager()
        toolbar.inflateMenu(R.menu.schedule_menu)

        // With no presenter, a click returns false, and the menu item stays unhandled.
        toolbar.setOnMenuItemClickListener { presenter?.onMenuItemClick(it.itemId) ?: false }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is only bound while the view is attached, so it must be set before
        // attachment, as createView does.
        presenter?.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unbind()
    }
}
