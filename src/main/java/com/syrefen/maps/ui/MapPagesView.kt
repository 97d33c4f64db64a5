/*
 * Builds a pager screen inside a dark action-bar theme wrapper. It inflates its layout, resolves
 * five child views into a binding, and exposes them through the overridden getters. Once the
 * binding exists, it runs the pager and toolbar setup, pads the toolbar for insets and turns
 * swiping off. The presenter is bound on each attach and unbound on each detach.
 */
package com.syrefen.maps.ui

import com.syrefen.R
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import bindings.MapPagesBinding
import com.syrefen.pager.BasePagerPresenter
import com.syrefen.pager.PagerView2
import com.syrefen.toolbar.Toolbar
import com.syrefen.widget.ViewPager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.tabs.TabLayout
import flow.o_2

internal class MapPagesView(flowContext: o_2) : PagerView2(
    ContextThemeWrapper(
        flowContext,
        R.style.Theme_SyrefenMaterial2_Dark_ActionBar
    ),
    null,
    0
) {

    /**
     * Assigned once in init; the four view getters below read it, so none of them may be used
     * before that assignment.
     */
    private val binding: MapPagesBinding

    /**
     * Each getter casts a binding field to the type its override needs; a field holding a
     * different view type fails with ClassCastException.
     */
    override val emptyView: TextView
        get() = binding.secondView as TextView

    override val tabLayout: TabLayout get() = binding.thirdView as TabLayout

    override val viewPager: ViewPager get() = binding.fifthView as ViewPager

    override val toolbar: Toolbar get() = binding.fourthView as Toolbar

    /**
     * Bound while the view is attached: it fills the pager with the maps of the screen.
     */
    var presenter: BasePagerPresenter? = null

    init {
        LayoutInflater.from(context).inflate(2131558643, this)
        // Views are looked up in order; the first missing one is reported
        var missingId = 2131362028
        var views: MapPagesBinding? = null
        // missingId is updated before each lookup, so when a lookup gives null the nesting stops
        // with missingId naming that view.
        val container = a5_2.a(2131362028, this) as FrameLayout?
        if (container != null) {
            missingId = 2131363368
            val emptyView = a5_2.a(2131363368, this) as TextView?
            if (emptyView != null) {
                missingId = 2131366263
                val tabLayout = a5_2.a(2131366263, this) as TabLayout?
                if (tabLayout != null) {
                    missingId = 2131366435
                    val toolbar = a5_2.a(2131366435, this) as Toolbar?
                    if (toolbar != null) {
                        missingId = 2131367520
                        val viewPager = a5_2.a(2131367520, this) as ViewPager?
                        if (viewPager != null) {
                            views = MapPagesBinding(this, container, emptyView, tabLayout, toolbar, viewPager, 6)
                        }
                    }
                }
            }
        }
        // resources.getResourceName turns the recorded ID into a readable name for the exception
        // message.
        binding = views ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(missingId)
        )
        // Called only after binding is assigned, so the overridden getters are usable from this
        // point on.
        setupPager()
        initToolbar()
        // The toolbar keeps clear of the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            toolbar.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
            // Handing back the same insets unconsumed lets them continue to the child views.
            insets
        }
        isSwipeEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A presenter assigned while the view is already attached is not bound until the next
        // attach.
        presenter?.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unbind()
    }
}
