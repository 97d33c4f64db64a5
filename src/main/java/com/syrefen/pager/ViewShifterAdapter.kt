/*
 * Hands a ViewShifter one view at a time. Each tab's view is built on its first selection and
 * cached by position. Every view it builds is reported to the ViewListener through onViewCreated,
 * and onViewDestroyed is called when a cached view is dropped. setItems keeps only the shown view,
 * and only if its tab is still in the new list.
 */
package com.syrefen.pager

import android.util.SparseArray
import android.view.View
import com.syrefen.flow.ViewListener
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import kotlin.LazyThreadSafetyMode
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ViewShifterAdapter(
    private val shifter: ViewShifter
) : KoinComponent {

    /**
     * Resolved lazily on first access.
     */
    private val flowLazy = inject<ViewListener>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * A value of -1 means nothing is selected; reading currentItem at -1 throws.
     */
    private var selectedIndex = -1

    /**
     * Keyed by item position, and reset whenever the item list changes.
     */
    private val viewCache = SparseArray<View>()
    private val items = mutableListOf<PagerTab>()

    init {
        shifter.setAdapter(this)
    }

    /**
     * Notifies the listener for each cached view and empties the cache. Items and selectedIndex
     * are kept, so the next selectItem builds a new view.
     */
    fun releaseViews() {
        for (position in 0 until viewCache.size()) {
            val view = viewCache.valueAt(position)
            flowLazy.value.onViewDestroyed(view)
        }

        viewCache.clear()
    }

    val currentItem get() = items[selectedIndex]

    /**
     * The selected position, or -1 before the first selection.
     */
    val selection get() = selectedIndex

    fun setItems(items: List<PagerTab>) {
        // An equal list is ignored, which keeps the cache and the selection as they are.
        if (this.items != items) {
            val currentItem: PagerTab?
            val currentView: View?
            if (selectedIndex != -1) {
                currentItem = this.currentItem
                currentView = viewCache.get(selectedIndex)
            } else {
                currentItem = null
                currentView = null
            }

            for (position in 0 until viewCache.size()) {
                val view = viewCache.valueAt(position)
                // Compared by identity so the shown view is spared here and handled below.
                if (view !== currentView) {
                    flowLazy.value.onViewDestroyed(view)
                }
            }
            viewCache.clear()

            this.items.clear()
            this.items.addAll(items)

            // keep the previously shown view if its item is still present
            if (currentItem != null && currentView != null) {
                val index = items.indexOf(currentItem)
                // If the shown item moved, say from 2 to 0, its view is re-cached at 0. If it is
                // gone, the selection falls back to -1 and no view is kept.
                selectedIndex = index
                if (index >= 0) {
                    viewCache.put(index, currentView)
                } else {
                    flowLazy.value.onViewDestroyed(currentView)
                }
            }
        }
    }

    fun selectItem(position: Int) {
        // Positions at or past the end are ignored, and the selection stays the same.
        if (items.size <= position) {
            return
        }

        val view = viewCache.get(position) ?: run {
            val item = items[position]

            val view = item.createView(shifter.context)
            flowLazy.value.onViewCreated(view)
            viewCache.append(position, view)

            view
        }

        shifter.setView(view)
        selectedIndex = position
    }

    override fun getKoin(): Koin = C5.a()
}
