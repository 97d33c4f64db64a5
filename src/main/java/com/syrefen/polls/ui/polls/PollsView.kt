package com.syrefen.polls.ui.polls

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrefen.attendees.ui.details.TabSelectionListener
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.pager.TabsPagerAdapter
import com.syrefen.toolbar.Toolbar
import com.syrefen.widget.ViewPager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.j0_2
import com.google.android.material.tabs.TabLayout
import com.vk.api.sdk.utils.i_2
import flow.o_2
import kotlinx.coroutines.launch

class PollsView(
    key: o_2
) : LinearLayout(key, null)
    , FlowNavigator
    , ScreenViewEventSource
    , LifecycleOwner
    , ViewModelStoreOwner {

    private var viewModel: PollsViewModel<*>? = null
    private val lifecycleRegistry = FlowLifecycleOwner()
    private val storeOwner = FlowViewModelStoreOwner()

    override val screenViewEvent = ScreenViewEvent("Polls: My Polls", null)

    private val binding: i_2
    private val pagerAdapter: TabsPagerAdapter

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating into this attaches the layout's children directly, and the lookups below
        // depend on that.
        inflater.inflate(2131558797, this)
        // Each of these views is required by the layout
        val pager = a5_2.a(2131365069, this) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365069))
        val tabLayout = a5_2.a(2131366275, this) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131366275))
        // The toolbar is only checked for presence, and no reference to it is kept.
        if (a5_2.a(2131366435, this) as Toolbar? == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131366435))
        }
        binding = i_2(this, pager, tabLayout)
        pagerAdapter = TabsPagerAdapter(pager, null)
        fitsSystemWindows = true
        orientation = VERTICAL
        // Tabs come from the pager's adapter, so they are filled in by setViewModel rather than
        // here.
        tabLayout.setupWithViewPager(pager)
        tabLayout.addOnTabSelectedListener(TabSelectionListener(this, 1))
    }

    override suspend fun prepare() = Unit

    override fun retain() = Unit

    override fun onResume2() = Unit

    override fun onPause2() = Unit

    override fun onExit() = Unit

    override fun onRemove() = Unit

    override fun getLifecycle(): Lifecycle = lifecycleRegistry.lifecycle

    override fun getViewModelStore(): ViewModelStore = storeOwner.viewModelStore

    fun setViewModel(viewModel: PollsViewModel<*>) {
        this.viewModel = viewModel
        // The view model must also be a PollsPresenter, or this throws ClassCastException; past
        // it, the parameter is treated as one.
        viewModel as PollsPresenter
        val tabs = List(viewModel.tabs.size) { PollsTab(it, viewModel, lifecycle) }
        // This is set before the loop because the layout's tab count follows the adapter, and
        // tabs[position] assumes the layout has no more tabs than the list.
        pagerAdapter.tabs = tabs
        val tabLayout = binding.w as TabLayout
        for (position in 0 until tabLayout.tabCount) {
            val tab = j0_2.a(tabLayout, position)
            tabs[position].configureTab(context, tab)
        }
        // The polls reload silently each time the view reaches RESUMED, and the block is cancelled
        // when it drops below. Every call to setViewModel starts another such loop.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.load(Polls.Operation.SILENT)
            }
        }
    }
}
