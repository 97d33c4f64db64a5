/*
 * Inflates session_details_header into this vertical layout and binds its title, tab bar and
 * divider once, at construction. The title comes either from a plain string or from a
 * SessionDetailsHeader. setScrollBehaviour turns the pager's scroll behaviour into AppBarLayout
 * scroll flags and does nothing unless the view's layout params belong to an AppBarLayout. The
 * ViewShifter is only stored.
 */
package com.syrefen.ui.session

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.syrefen.R
import com.syrefen.db.SessionDetailsHeader
import com.syrefen.pager.PagerTabLayout
import com.syrefen.pager.ViewShifter

/**
 * The session screen's header in the app bar: the session's title over the tabs of its pages.
 */
class SessionDetailsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), PagerTabLayout {

    /**
     * The header's views: its title, tab bar and the divider under the tabs.
     */
    class Binding(val titleView: TextView, val tabLayout: View, val divider: View)

    val binding: Binding

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.session_details_header, this)
        // Each !! throws at construction if the inflated layout lacks that id.
        binding = Binding(findViewById<TextView>(R.id.session_header_title)!!, findViewById<View>(R.id.session_header_tabs)!!,
            findViewById<View>(R.id.session_header_divider)!!)
    }

    val titleView get() = binding.titleView

    /**
     * The cast throws if the tabs view in the layout is not a TabLayout.
     */
    val tabLayout get() = binding.tabLayout as TabLayout

    private var shifter: ViewShifter? = null

    /**
     * The pages the tabs switch between.
     */
    fun setViewShifter(shifter: ViewShifter) {
        this.shifter = shifter
    }

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    fun setHeader(header: SessionDetailsHeader) {
        setTitle(header.title)
    }

    override fun setScrollBehaviour(behaviour: PagerTabLayout.ScrollBehaviour) {
        // If the view is not laid out in an AppBarLayout, the behaviour is ignored.
        val params = layoutParams as? AppBarLayout.LayoutParams ?: return
        params.scrollFlags = when (behaviour) {
            PagerTabLayout.ScrollBehaviour.SCROLL -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            // With EXIT_UNTIL_COLLAPSED added, the header scrolls away only down to its minimum
            // height instead of leaving the screen.
            PagerTabLayout.ScrollBehaviour.SCROLL_UNTIL_COLLAPSED ->
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        // Reassigning layoutParams requests a new layout, which lets the changed flags take
        // effect.
        layoutParams = params
    }
}
