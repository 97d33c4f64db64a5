/*
 * Builds the polls screen as a vertical LinearLayout that inflates its layout, links a pager to
 * the tab strip, and serves as its own lifecycle and ViewModel store owner for flow navigation.
 * setViewModel must be called to create one PollsTab per view-model tab. Until then viewModel is
 * null and resuming does nothing.
 */
package com.syrefen.polls.ui.polls

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.syrefen.R
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.pager.TabsPagerAdapter
import com.syrefen.toolbar.Toolbar
import com.syrefen.widget.ViewPager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.tabs.TabLayout
import flow.o_2

class PollsView(
    key: o_2
) : LinearLayout(key, null)
    , FlowNavigator
    , ScreenViewEventSource
    , LifecycleOwner
    , ViewModelStoreOwner {

    // Only setViewModel assigns this, so it stays null before that call.
    var viewModel: PollsViewModel? = null
        private set
    private val lifecycleRegistry = FlowLifecycleOwner()
    private val storeOwner = FlowViewModelStoreOwner()

    // The fixed name this screen reports as its screen view event.
    override val screenViewEvent = ScreenViewEvent("Polls: My Polls", null)

    private val tabLayout: TabLayout
    private val pagerAdapter: TabsPagerAdapter

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.v_polls, this)
        // Each of these views is required by the layout
        val pager = a5_2.a(R.id.polls_pager, this) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.polls_pager))
        tabLayout = a5_2.a(R.id.polls_tabs, this) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.polls_tabs))
        // The toolbar is only checked for presence and is not kept in a field.
        if (a5_2.a(R.id.polls_toolbar, this) as Toolbar? == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.polls_toolbar))
        }
        // Both the pager and the tab strip must be found before the adapter can link them.
        pagerAdapter = TabsPagerAdapter(pager, tabLayout)
        fitsSystemWindows = true
        orientation = VERTICAL
    }

    // Only onResume does any work among these flow callbacks.
    override suspend fun prepare() = Unit

    override fun onEnter() = Unit

    /**
     * The polls reload silently each time the screen is shown.
     */
    override fun onResume() {
        viewModel?.load(Polls.Operation.SILENT)
    }

    override fun onPause() = Unit

    override fun onExit() = Unit

    override fun onRemove() = Unit

    // Lifecycle and ViewModel store are delegated to the flow helpers, and each PollsTab is given
    // this same lifecycle.
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override val viewModelStore: ViewModelStore
        get() = storeOwner.viewModelStore

    fun setViewModel(viewModel: PollsViewModel) {
        this.viewModel = viewModel
        // Tabs take indices from zero, so three view-model tabs give PollsTab 0, 1 and 2.
        val tabs = List(viewModel.tabs.size) { PollsTab(it, viewModel, lifecycle) }
        // The adapter sets up each tab of the layout (its custom view, its title).
        pagerAdapter.setTabs(tabs)
    }
}
