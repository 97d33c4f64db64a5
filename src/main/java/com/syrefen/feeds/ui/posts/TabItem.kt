package com.syrefen.feeds.ui.posts

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import com.syrefen.feeds.R
import com.syrefen.lifecycle.bindChild
import com.syrefen.lifecycle.removeViewOnDestroy
import com.syrefen.lifecycle.stateFlow
import com.syrefen.pager.NoOpPagerView
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.pager.PagerTabTitle
import com.syrefen.pager.inflateTabView
import com.syrefen.pager.textTabHeader
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A pager tab with its own lifecycle, so the posts view only reaches RESUMED while both the parent
 * and this tab are resumed.
 */
class TabItem(
    val title: String,
    private val viewModelFactory: (PostsTabView) -> FeedPostsTabActions,
    private val parentLifecycle: Lifecycle
) : PagerTab, LifecycleOwner {

    // Lifecycle of the tab view, derived from the parent lifecycle and the pager state.
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Starts PAUSED, so a freshly inflated view stays at most STARTED until the pager calls
     * onResume.
     */
    private val state = MutableStateFlow(State.PAUSED)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * The tab content comes from createView, so the badge here does nothing.
     */
    override fun createBadge(context: Context): PagerView = NoOpPagerView

    override fun configureTab(context: Context, tab: TabLayout.Tab) {
        // Inflate the custom view only once, because the same TabLayout.Tab can be configured
        // again.
        if (tab.customView == null) {
            tab.setCustomView(inflateTabView(context, tab, R.layout.feed_posts_pager_tab_tab))
        }
    }

    override fun createView(context: Context): View {
        val view = PostsTabView(context).apply {
            setViewModel(viewModelFactory(this))
        }

        // A RESUMED parent gives RESUMED only while the pager tab is resumed, and STARTED
        // otherwise. Any other parent state passes through, so the tab never runs ahead of its
        // parent.
        combine(parentLifecycle.stateFlow(), state) { parentState, pagerState ->
            when (parentState) {
                Lifecycle.State.RESUMED -> when (pagerState) {
                    State.RESUMED -> {
                        Lifecycle.State.RESUMED
                    }
                    State.PAUSED -> {
                        Lifecycle.State.STARTED
                    }
                }
                else -> parentState
            }
        }
            .onEach { lifecycleRegistry.currentState = it }
            .catch {
                // An error in either flow ends the tab lifecycle at DESTROYED instead of leaving
                // it in its last state.
                lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            }
            .launchIn(parentLifecycle.coroutineScope)
        // The parent's pause, stop and destroy reach the tab as they happen: the collection above ends with the
        // parent's scope at its destroy, before it has handed them on (leaving a theme paused none of its posts).
        parentLifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event.targetState < lifecycleRegistry.currentState) lifecycleRegistry.currentState = event.targetState
        })

        // The posts view follows this tab's lifecycle.
        lifecycleRegistry.bindChild(view)
        lifecycleRegistry.removeViewOnDestroy(view)

        return view
    }

    override fun createTitle(context: Context): PagerTabTitle {
        return textTabHeader(title)
    }

    override fun onSelected() {
        state.value = State.RESUMED
    }

    override fun onUnselected() {
        state.value = State.PAUSED
    }

    /** Whether the pager shows this tab. */
    enum class State { RESUMED, PAUSED }
}
