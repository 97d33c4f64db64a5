package com.syrefen.pager

import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A pager screen's presenter: while bound, the pages of its component fill the pager, and the
 * title of a single page stands in the toolbar.
 */
open class BasePagerPresenter(
    @JvmField val flow: o_2,
    @JvmField val component: Any,
    @JvmField val viewHolder: Any,
) {
    /**
     * The pager view while bound.
     */
    @JvmField
    var view: PagerView2? = null

    private var bindScope: CoroutineScope? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    open fun bind(view: PagerView2) {
        this.view = view
        val scope = MainScope()
        bindScope = scope
        val pages = (component as? PagerComponent)?.events() ?: emptyFlow()
        pages
            .onEach { pagerPresenterBind1(it, view) }
            .flatMapLatest { tabs -> flow { pagerPresenterBindFlatMapLatest(tabs, view) } }
            .onEach { pagerPresenterBind21(view, it) }
            .launchIn(scope)
    }

    open fun unbind() {
        bindScope?.cancel()
        bindScope = null
        view = null
    }

    /**
     * The toolbar's menu; a pager has none of its own.
     */
    open fun onMenuItemClick(itemId: Int): Boolean = false
}
