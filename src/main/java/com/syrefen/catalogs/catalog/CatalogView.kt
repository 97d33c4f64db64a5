/*
 * Shows a catalog screen: a toolbar, a list of catalog modules, progress and error views, and a
 * footer that can hold one action item. The view acts as its own lifecycle and ViewModelStore
 * owner, and the init block builds the list adapter from a fixed set of module delegates.
 * setViewModel has to run before onResume, because onResume reads the lateinit viewModel. From
 * then on the view model's state flow decides visibility, the toolbar and the list contents, and
 * its effects flow opens dialogs, both only while the lifecycle is at least STARTED.
 * showFooterItem keeps one tagged footer child in step with the state's trailing action.
 */
package com.syrefen.catalogs.catalog

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import bindings.CatalogLayoutBinding
import com.syrefen.catalogs.catalog.module.ActionModuleDelegate
import com.syrefen.catalogs.catalog.module.BookingModuleDelegate
import com.syrefen.catalogs.catalog.module.CatalogModuleCallbacks
import com.syrefen.catalogs.catalog.module.CatalogButton
import com.syrefen.catalogs.catalog.module.CatalogModuleItem
import com.syrefen.catalogs.catalog.module.ContactModuleDelegate
import com.syrefen.catalogs.catalog.module.DocumentModuleDelegate
import com.syrefen.catalogs.catalog.module.EntityModuleDelegate
import com.syrefen.catalogs.catalog.module.GalleryModuleDelegate
import com.syrefen.catalogs.catalog.module.HiddenCatalogItem
import com.syrefen.catalogs.catalog.module.HiddenCatalogItemDelegate
import com.syrefen.catalogs.catalog.module.ImageModuleDelegate
import com.syrefen.catalogs.catalog.module.ItemModuleDelegate
import com.syrefen.catalogs.catalog.module.LinkItem
import com.syrefen.catalogs.catalog.module.LinkModuleDelegate
import com.syrefen.catalogs.catalog.module.NoContentCatalogItem
import com.syrefen.catalogs.catalog.module.NoContentCatalogItemDelegate
import com.syrefen.catalogs.catalog.module.TakePollItem
import com.syrefen.catalogs.catalog.module.TakePollItemDelegate
import com.syrefen.catalogs.catalog.module.TextModuleDelegate
import com.syrefen.catalogs.catalog.module.ThumbnailModuleDelegate
import com.syrefen.catalogs.catalog.module.TitleModuleDelegate
import com.syrefen.catalogs.catalog.module.VideoModuleDelegate
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator as FlowLifecycleView
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import app.decoration.ItemSpacingDecoration as CatalogItemDecoration
import ui3.ImageAdapter as BannerDelegate
import ui3.TextAdapter as DividerDelegate
import ui3.ExpandableTextAdapter as LoadingDelegate
import layoutbinding.ErrorLayoutBinding
import flow.o_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import layoutbinding.ProgressLayoutBinding

/**
 * flowKey is handed to LinearLayout, LinearLayoutManager and the decoration wherever a Context is
 * expected. Lifecycle and ViewModelStore are served by the two private holders below, so
 * lifecycleScope and flowWithLifecycle in setViewModel follow their lifecycle.
 */
class CatalogView(flowKey: o_2) :
        LinearLayout(flowKey, null), FlowLifecycleView, LifecycleOwner, ViewModelStoreOwner {

    /**
     * Set only through setViewModel. Reading it earlier, as onResume would, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CatalogViewModel
        private set

    private val lifecycleRegistry = FlowLifecycleOwner()

    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    private val binding: CatalogLayoutBinding

    /**
     * One shared instance: the item decoration gets it, the list adapter wraps it, and the state
     * collector hands it each new element list, so all three work from the same items.
     */
    private val itemAdapter: j

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner.viewModelStore

    init {
        LayoutInflater.from(context).inflate(2131558504, this)

        // Every required child of the inflated layout has to be present
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Each lookup either yields the child or throws at once, before binding is assigned, so a
        // half-built binding is never stored.
        val footer = a5_2.a(2131363368, this) as LinearLayout? ?: throw missingView(2131363368)
        val errorView = a5_2.a(2131363404, this) as View? ?: throw missingView(2131363404)
        // The cast assumes the error child is an ErrorView. Any other type fails here with
        // ClassCastException, not with the missing-view exception.
        val errorBinding = ErrorLayoutBinding(errorView as ErrorView, 10)
        val list = a5_2.a(android.R.id.list, this) as RecyclerView? ?: throw missingView(android.R.id.list)
        val progressView = a5_2.a(android.R.id.progress, this) as View? ?: throw missingView(android.R.id.progress)
        val progressBinding = ProgressLayoutBinding(progressView as FrameLayout, 10)
        val toolbar = a5_2.a(2131366435, this) as Toolbar? ?: throw missingView(2131366435)

        binding = CatalogLayoutBinding(this, footer, errorBinding, list, progressBinding, toolbar, 10)
        itemAdapter = j(21)

        // Works together with requestApplyInsets in onAttachedToWindow, so insets are dispatched
        // again once the view is attached.
        fitsSystemWindows = true
        orientation = VERTICAL

        // The integer 0 picks this listener's navigation behaviour. The same class gets 1 for the
        // dialog close button in setViewModel.
        toolbar.setNavigationOnClickListener(CatalogClickListener(0, this, flowKey))
        toolbar.setOnMenuItemClickListener(CatalogMenuItemClickListener(this, flowKey))

        list.apply {
            layoutManager = LinearLayoutManager(flowKey, RecyclerView.VERTICAL, false)
            addItemDecoration(CatalogItemDecoration(flowKey, itemAdapter))

            // Item width is the width S_2.c reports for flowKey, minus the dimension offset on
            // both sides. For example, 1080 with an offset of 24 gives 1080 - 48 = 1032. Only the
            // thumbnail and banner delegates receive it.
            val width = S_2.c(flowKey).width - flowKey.resources.getDimensionPixelOffset(2131165286) * 2

            // Every delegate except booking gets its own CatalogItemActionHandler. Their integers
            // cover 0 through 15 with no repeats. The booking delegate's lambda drops its Int
            // argument and passes only the LinkItem to CatalogBookingHandler.
            adapter = r3_2.a(
                    itemAdapter,
                    arrayOf(
                            ThumbnailModuleDelegate(width, CatalogItemActionHandler(this@CatalogView, flowKey, 1)),
                            DocumentModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 8)),
                            TextModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 9)),
                            ImageModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 10)),
                            TitleModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 11)),
                            GalleryModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 12)),
                            ItemModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 13)),
                            VideoModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 14)),
                            LinkModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 2)),
                            ContactModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 3)),
                            EntityModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 4)),
                            NoContentCatalogItemDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 5)),
                            HiddenCatalogItemDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 6)),
                            TakePollItemDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 15)),
                            ActionModuleDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 7)),
                            BookingModuleDelegate(
                                    { item: LinkItem, _: Int -> CatalogBookingHandler(this@CatalogView, flowKey)(item) }
                            ),
                            DividerDelegate(),
                            LoadingDelegate(),
                            BannerDelegate(CatalogItemActionHandler(this@CatalogView, flowKey, 0), width)
                    )
            )
        }
    }

    override fun onEnter() {}

    override fun onResume() {

        val item = viewModel.item

        // Only top-level catalogs are reported as a screen and reloaded on return
        if (item.quests == null) {
            // Screen-tracking parameters come from the current item's catalog id, folder id and
            // title.
            val bundle = a0_2.a(
                    Pair("catalog_id", item.catalogId),
                    Pair("folder_id", item.folderId),
                    Pair("title", item.title)
            )
            viewModel.pollNavigator.trackScreen(bundle, "Catalog")
            // The flag is cleared before reloading, so the reload happens once per request and not
            // on every later resume.
            if (viewModel.needsReload) {
                viewModel.needsReload = false
                viewModel.reloadCatalog()
            }
        }

    }

    override fun onPause() {}

    override fun onExit() {}

    override fun onRemove() {}

    override suspend fun prepare() {}

    override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        requestApplyInsets()

    }

    /**
     * Stores the model, sets the toolbar from its item, and starts three collectors on
     * lifecycleScope. Those collectors end when the lifecycle is destroyed.
     */
    fun setViewModel(viewModel: CatalogViewModel) {

        this.viewModel = viewModel

        val item = viewModel.item

        // A quest title, when present, wins over the item title. The state collector overwrites
        // this title with state.title on its first emission.
        binding.toolbar.title = item.quests?.let { it.quest.title } ?: item.title
        // Only viewMode ordinals 0, 1 and 2 map to an icon. Any other ordinal throws
        // NoWhenBranchMatchedException.
        binding.toolbar.setNavigationIcon(
                when (item.viewMode.ordinal) {
                    0 -> 2131231447
                    1 -> 2131231518
                    2 -> 2131232369
                    else -> throw NoWhenBranchMatchedException()
                }
        )

        // Pulling to refresh on the error view asks the model for a full catalog reload.
        binding.error.root.setOnRefreshListener { viewModel.reloadCatalog() }

        // flowWithLifecycle pauses collection below STARTED. Effects are shown only while the
        // screen is started, and a dialog is never built for a stopped view.
        viewModel.effects
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { effect ->
                    when (effect) {
                        is CatalogEntry -> {
                            // The message shows effect.url. The OK button runs onClick only when
                            // the effect carries one; otherwise it gets a null listener.
                            val builder = H_2.j(context, "getContext(...)", context, 0)
                            builder.setTitle(effect.title)
                            builder.setMessage(effect.url)
                            val callback = effect.onClick
                            if (callback != null) {
                                builder.setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke() }
                            } else {
                                builder.setPositiveButton(android.R.string.ok, null)
                            }
                            builder.create().show()
                        }
                        is CatalogAction -> {
                            // The custom dialog layout is inflated without a parent, and all five
                            // required children are checked. Content and icon are only checked for
                            // presence; title, message and the close button are actually used.
                            val view = LayoutInflater.from(context).inflate(2131558494, null, false)

                            fun missingView(id: Int) =
                                    NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

                            val closeButton = a5_2.a(android.R.id.closeButton, view) as Button?
                                    ?: throw missingView(android.R.id.closeButton)
                            a5_2.a(android.R.id.content, view) as ScrollView?
                                    ?: throw missingView(android.R.id.content)
                            a5_2.a(android.R.id.icon, view) as ImageView?
                                    ?: throw missingView(android.R.id.icon)
                            val message = a5_2.a(android.R.id.message, view) as TextView?
                                    ?: throw missingView(android.R.id.message)
                            val title = a5_2.a(android.R.id.title, view) as TextView?
                                    ?: throw missingView(android.R.id.title)
                            val root = view as ConstraintLayout

                            val builder = H_2.j(context, "getContext(...)", context, 0)
                            builder.setView(root)
                            val dialog = builder.create()
                            title.setText(effect.title)
                            message.setText(effect.url)
                            // The listener gets the dialog itself and the effect. This is why the
                            // dialog is created before the listener is set.
                            closeButton.setOnClickListener(CatalogClickListener(1, dialog, effect))
                            dialog.show()
                        }
                    }
                }
                .launchIn(lifecycleScope)

        viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach {

                    // Progress shows exactly while loading. The error view below also needs
                    // loading to be false, so both never show together.
                    binding.progress.root.visibility = when {
                        it.loading ->
                            View.VISIBLE
                        else ->
                            View.GONE
                    }

                    val error = it.error

                    binding.error.root.visibility = when {
                        error != null && !it.loading ->
                            View.VISIBLE
                        else ->
                            View.GONE
                    }

                    // The list is disabled while loading, so it takes no input during a reload.
                    binding.list.isEnabled = !it.loading

                    binding.toolbar.title = it.title

                    // With mode on, the menu is inflated only if item 2131365893 is missing.
                    // Repeated state emissions therefore never add duplicate menu entries. With
                    // mode off the menu is emptied.
                    when {
                        it.mode -> when (binding.toolbar.menu.findItem(2131365893)) {
                            null ->
                                binding.toolbar.inflateMenuResource(2131689485)
                            else ->
                                Unit
                        }
                        else -> binding.toolbar.menu.clear()
                    }

                    val elements = it.elements

                    // An empty catalog shows its trailing item in the footer instead of the list
                    val empty = elements != null && elements.isEmpty()

                    binding.footer.visibility = when {
                        empty ->
                            View.VISIBLE
                        else ->
                            View.GONE
                    }

                    val footerItem = it.actions

                    // Example: elements [] with action X gives an empty list and X in the footer.
                    // Elements [a, b] with action X gives list [a, b, X] and clears the footer.
                    // Elements null with no action gives an empty list and no footer.
                    if (empty) {
                        itemAdapter.x(elements.orEmpty())
                        showFooterItem(this@CatalogView, footerItem)
                    } else {
                        itemAdapter.x(
                                buildList {
                                    addAll(elements.orEmpty())
                                    if (footerItem != null) {
                                        add(footerItem)
                                    }
                                }
                        )
                        showFooterItem(this@CatalogView, null)
                    }

                    // The error is passed on only when it is non-null. Otherwise the error view
                    // keeps whatever content it had, hidden.
                    if (error != null) {
                        A3_2.a(binding.error.root, error)
                    }

                }
                .launchIn(lifecycleScope)

        // repeatOnLifecycle cancels the block on STOP and runs it again on each return to STARTED.
        // So reloadState runs every time the screen becomes started, not just once.
        lifecycleScope.launch {

            repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.reloadState()

            }

        }

    }

    companion object {

        /**
         * Keeps at most one action child in the footer, found by its CatalogModuleItem tag.
         * Children without such a tag are left alone. Passing null removes the current action
         * view.
         */
        @JvmStatic
        fun showFooterItem(

                view: CatalogView,

                action: CatalogButton?

        ) {

            val container = view.binding.footer

            // The search runs from the last child back to the first and stops at the first one
            // tagged with a CatalogModuleItem.
            val index = (container.childCount - 1).downTo(0)
                    .find { container.getChildAt(it).tag?.let { it is CatalogModuleItem } ?: false }

            val currentView = index?.let(container::getChildAt)

            val current = currentView?.tag as? CatalogModuleItem

            // equals compares the new action with the tagged one. If they match, nothing is
            // rebuilt, so repeated state emissions with the same action keep the existing view and
            // its listener.
            if (action != current) {
                if (currentView != null) {
                    container.removeView(currentView)
                }

                if (action != null) {

                    // The delegates get no-op callbacks. Clicks are handled by the
                    // CatalogButtonClickListener set on each item view, with 0, 1 or 2 for hidden,
                    // no-content and poll items.
                    val module = CatalogModuleCallbacks.NONE

                    val itemView = when (action) {
                        is HiddenCatalogItem -> {
                            val delegate = HiddenCatalogItemDelegate(module)
                            val holder = delegate.g(container)
                            delegate.e(holder, action)
                            holder.itemView.apply {
                                setOnClickListener(CatalogButtonClickListener(view, this, 0))
                            }
                        }
                        is NoContentCatalogItem -> {
                            val delegate = NoContentCatalogItemDelegate(module)
                            val holder = delegate.g(container)
                            delegate.e(holder, action)
                            holder.itemView.apply {
                                setOnClickListener(CatalogButtonClickListener(view, this, 1))
                            }
                        }
                        is TakePollItem -> {
                            val holder = TakePollItemDelegate(module).g(container)
                            TakePollItemDelegate(module).e(holder, action)
                            holder.itemView.apply {
                                setOnClickListener(CatalogButtonClickListener(view, this, 2))
                            }
                        }
                    }

                    // The tag is what the search above looks for on the next call. Without it the
                    // old view would never be found or removed.
                    itemView.tag = action

                    container.addView(itemView)

                }
            }

        }

    }

}
