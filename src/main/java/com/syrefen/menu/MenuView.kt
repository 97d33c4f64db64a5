/*
 * Main menu view that inflates its layout, sets up a RecyclerView with a span-aware layout
 * manager, and builds a MenuAdapter from seven sub-adapters whose callbacks reach the presenter
 * through ItemBinder and ItemEventHandler. One `lookup` object is shared by the span size lookup,
 * the adapter and `items`, so showItems feeds all three at once. Attaching or resuming binds the
 * view to the presenter, and detaching or entering clears presenter.view and hands the presenter
 * scope's context to D_2.k. The selected item id is carried through saved instance state under two
 * fixed keys.
 */
package com.syrefen.menu

import com.syrefen.R
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.ui.text.platform.j
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.meetings.intervals.EdgeSpacingDecoration
import flow.o_2
import kotlinx.coroutines.D_2
import app.menu3.ComponentAdapter
import menuheader.MenuHeaderAdapter
import app.promo.BannerAdapter
import app.promo.MenuLogoAdapter
import app.promo.TextAdapter
import selection.SelectedItem

/**
 * A view with the main menu.
 */
class MenuView(flow: o_2) : FrameLayout(flow), MenuHeaderTag, ScreenViewEventSource, LifecycleOwner, FlowNavigator {

    /**
     * Backs the `lifecycle` property that this view exposes as a LifecycleOwner.
     */
    private val lifecycleOwner = FlowLifecycleOwner()

    override val screenViewEvent = ScreenViewEvent("Menu", null)

    val layoutManager: MenuLayoutManager
    private val adapter: MenuAdapter
    private val items: j
    private val binding: D1
    /**
     * Must be assigned before attachment, resume, prepare or any click, since each reads it and a
     * lateinit access before assignment throws.
     */
    lateinit var presenter: MenuPresenter

    init {
        // Binder indices 0 and 1 go to the logo and banner adapters; handler indices 0 to 3 go to
        // the text, component, section and footer adapters below.
        val itemBinder = ItemBinder(flow, 0)
        val itemBinder1 = ItemBinder(flow, 1)
        val eventHandler = ItemEventHandler(this, 0)
        val itemEventHandler = ItemEventHandler(this, 1)
        val eventHandler1 = ItemEventHandler(this, 2)
        val eventHandler2 = ItemEventHandler(this, 3)

        // Inflating into this view first lets the ID lookups below find the children.
        LayoutInflater.from(context).inflate(R.layout.view_menu, this)

        // A layout without this ID fails construction with an exception naming the missing
        // resource instead of failing later.
        val recyclerView = a5_2.a(R.id.recycler, this) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.recycler)}",
            )
        val view = a5_2.a(R.id.profile, this) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.profile)}",
            )

        binding = D1(this, recyclerView, view)

        id = R.id.menuView
        fitsSystemWindows = true
        view.setOnClickListener(ProfileClickListener(this))

        // The one value is reused for all four edges of the decoration.
        val edgeSpacing = H_2.e(1, 4).toInt()

        recyclerView.addItemDecoration(EdgeSpacingDecoration(edgeSpacing, edgeSpacing, edgeSpacing, edgeSpacing))

        // This single instance goes to the span size lookup, the adapter and `items`, so all three
        // see the same cell list.
        val lookup = j(21)

        layoutManager = MenuLayoutManager(context)

        layoutManager.spanSizeLookup = MenuSpanSizeLookup(lookup, this)

        recyclerView.layoutManager = layoutManager
        // With no item animator, the notifyItemChanged used for selection redraws the row without
        // a change animation.
        recyclerView.itemAnimator = null

        val headerAdapter: com.minyushov.adapter.a_2<*, *> = MenuHeaderAdapter()
        val logoAdapter: com.minyushov.adapter.a_2<*, *> = MenuLogoAdapter(itemBinder)
        val bannerAdapter: com.minyushov.adapter.a_2<*, *> = BannerAdapter(itemBinder1)
        val textAdapter: com.minyushov.adapter.a_2<*, *> = TextAdapter(eventHandler)
        val componentAdapter: com.minyushov.adapter.a_2<*, *> = ComponentAdapter.ComponentItemAdapter(itemEventHandler)
        val sectionAdapter: com.minyushov.adapter.a_2<*, *> = ComponentAdapter.SectionItemAdapter(eventHandler1)
        val footerAdapter: com.minyushov.adapter.a_2<*, *> = ComponentAdapter.FooterItemAdapter(eventHandler2)
        val adapters = arrayOf(
            headerAdapter,
            logoAdapter,
            bannerAdapter,
            textAdapter,
            componentAdapter,
            sectionAdapter,
            footerAdapter,
        )

        adapter = MenuAdapter(lookup, adapters)
        items = lookup
        (binding.w as RecyclerView).adapter = adapter
    }

    /** Shows the menu's cells. */
    fun showItems(items: List<Any>) {
        // Goes through the shared lookup object, so the adapter and span sizes follow the new
        // list.
        this.items.x(items)
    }

    /** The menu's cells as shown. */
    fun items(): List<Any> = (0 until items.getItemCount()).map { items.getItem(it)!! }

    /**
     * Suspends until the presenter's flow completes its await.
     */
    override suspend fun prepare() {
        (presenter as MenuPresenter).flow.await()
    }

    /**
     * The id is cast to String?, so a selected item whose id is not a String throws
     * ClassCastException.
     */
    fun getSelectedItemId(): String? {
        return adapter.selectedItem?.id as String?
    }

    /**
     * A non-null id is handed to the adapter to select; null selects nothing new but redraws the
     * current selection's row when its position is known.
     */
    fun setSelectedItemId(itemId: String?) {
        if (itemId != null) {
            adapter.selectItem(itemId)
            return
        }

        val selectedItem = adapter.selectedItem

        // -1 means no known position, which is also what a restored selection carries; for example
        // a selection at position 3 redraws row 3, a restored one redraws nothing.
        val position = selectedItem?.position ?: -1

        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    /**
     * Reattaches the view to the presenter each time the window attaches.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (presenter as MenuPresenter).attachView(this)
    }

    /**
     * Clears the presenter's view reference and passes its scope's coroutine context to D_2.k, the
     * same steps onEnter takes.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val menuPresenter = presenter as MenuPresenter
        menuPresenter.view = null
        D_2.k(menuPresenter.scope.coroutineContext)
    }

    override fun onEnter() {
        val menuPresenter = presenter as MenuPresenter
        menuPresenter.view = null
        D_2.k(menuPresenter.scope.coroutineContext)
    }

    /**
     * Attaches the view, sends "menu_opened" with a null first argument to every analytics
     * tracker, then resets the list's top padding.
     */
    override fun onResume() {
        (presenter as MenuPresenter).attachView(this)
        (presenter as MenuPresenter).deps.analytics.trackers.forEach { tracker ->
            tracker.track(null, "menu_opened")
        }

        // Adds 86dp of top padding when the layout manager's context calls for it.
        val recyclerView = binding.w as RecyclerView
        // Left, right and bottom padding are kept; the top becomes H_2.e(1, 86) as an Int when
        // u_2.a returns true for the layout manager's context, and 0 otherwise, overwriting any
        // earlier value.
        val topPadding =
            if (u_2.a(layoutManager.context)) H_2.e(1, 86).toInt() else 0

        recyclerView.setPadding(
            recyclerView.paddingLeft,
            topPadding,
            recyclerView.paddingRight,
            recyclerView.paddingBottom,
        )
    }

    /**
     * These navigator callbacks need no work for this view.
     */
    override fun onPause() = Unit
    override fun onExit() = Unit
    override fun onRemove() = Unit

    /**
     * A Bundle supplies the selection id and the nested super state; any other Parcelable is
     * passed to the superclass unchanged.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is Bundle) {
            val selectedItemId = parcelable.getString(KEY_SELECTION)

            if (selectedItemId != null) {
                // Position -1 marks the row as not yet known, so a later setSelectedItemId(null)
                // will not try to redraw it.
                adapter.selectedItem = SelectedItem(selectedItemId, -1)
            }

            super.onRestoreInstanceState(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and above take the typed getParcelable; older releases fall back to
                    // the deprecated untyped call.
                    parcelable.getParcelable(KEY_SUPER, Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    parcelable.getParcelable<Parcelable>(KEY_SUPER) as? Parcelable
                },
            )
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    /**
     * Pairs the superclass state with the selection id, which may be null, under the same keys
     * that onRestoreInstanceState reads.
     */
    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val selectedItemId = getSelectedItemId()

        return a0_2.a(
            KEY_SUPER to parcelable,
            KEY_SELECTION to selectedItemId,
        )
    }

    companion object {
        /**
         * Both keys must match between saving and restoring, or the selection and super state are
         * lost.
         */
        private const val KEY_SUPER = "menuView.state.super"
        private const val KEY_SELECTION = "menuView.state.selection"
    }
}
