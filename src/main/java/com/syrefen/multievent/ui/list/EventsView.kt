/*
 * Builds the events list screen as a FrameLayout that inflates its layout, binds the required
 * child views, fills a RecyclerView through adapterConfig and subscribes to the view model's flows
 * for link presence, list items and title. A progress loader covers the list until the first item
 * list arrives, and both refresh and onResume ask the view model for new events through
 * updateEvents. The view model is resolved lazily from the Koin scope "scope.events". Flow
 * collection is tied to this view's own lifecycle, and navigation goes through the Flow instance
 * found from the context.
 */
package com.syrefen.multievent.ui.list

import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.text.platform.j
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k1
import com.syrefen.FeaturePreview
import com.syrefen.app.AppPreferences
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.multievent.R
import com.syrefen.multievent.ui.details.EventDetailsScreen
import com.syrefen.multievent.ui.hint.HintScreen
import com.syrefen.multievent.ui.search.SearchScreen
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.LoadingView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import flow.Flow
import headerbinding.EventsHeaderBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.StringQualifier
import screenbinding.EventsScreenBinding
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.Continuation

class EventsView(
    context: ContextThemeWrapper,
) : FrameLayout(context, null, 0), FlowNavigator, KoinComponent, LifecycleOwner {

    /**
     * Supplies the lifecycle that lifecycleScope and flowWithLifecycle use, so collectors wrapped
     * in flowWithLifecycle run only while it is at least STARTED.
     */
    private val lifecycleRegistry = FlowLifecycleOwner()

    /**
     * Inflates screen_events directly into this view, so every lookup below searches this view's
     * own children, and an id that isn't found ends in missingView instead of a null field.
     */
    internal val binding: EventsScreenBinding = run {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.screen_events, this)

        val headerView: View = a5_2.a(R.id.layout_header, this) ?: missingView(R.id.layout_header)
        // The header has its own binding, and its search view gets the click handler in init.
        val headerBinding = EventsHeaderBinding.bind(headerView)
        val appBar = a5_2.a(R.id.app_bar, this) as AppBarLayout?
            ?: missingView(R.id.app_bar)
        val collapsingToolbarLayout = a5_2.a(R.id.collapsing_toolbar, this) as CollapsingToolbarLayout?
            ?: missingView(R.id.collapsing_toolbar)
        val titleText = a5_2.a(R.id.text_title, this) as TextView?
            ?: missingView(R.id.text_title)
        val recycler = a5_2.a(R.id.recycler_events, this) as RecyclerView?
            ?: missingView(R.id.recycler_events)
        val logoImage = a5_2.a(R.id.image_logo, this) as ImageView?
            ?: missingView(R.id.image_logo)
        val loadingView = a5_2.a(R.id.loading_view, this) as LoadingView?
            ?: missingView(R.id.loading_view)
        val advertisementLayout = a5_2.a(R.id.layout_advertisement, this) as FrameLayout?
            ?: missingView(R.id.layout_advertisement)
        val hintToolbar = a5_2.a(R.id.toolbar_hint, this) as Toolbar?
            ?: missingView(R.id.toolbar_hint)

        EventsScreenBinding(
            this,
            headerBinding,
            appBar,
            collapsingToolbarLayout,
            titleText,
            recycler,
            logoImage,
            loadingView,
            advertisementLayout,
            hintToolbar,
        )
    }

    /**
     * Shared by the adapter built in init and the resources collector, which hands each new item
     * list to it through x.
     */
    internal val adapterConfig = j(21)

    /**
     * The scope is fetched or created while this property is initialized, but EventsViewModel is
     * resolved only on first access, and SYNCHRONIZED makes concurrent first accesses resolve it
     * once.
     */
    internal val viewModel: EventsViewModel by getKoin()
        .getOrCreateScope("scope.events", StringQualifier("scope.events"))
        .let { scope -> lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<EventsViewModel>() } }

    init {
        fitsSystemWindows = true

        // getIdentifier returns 0 when the app package has no drawable named events_logo, so the
        // image is replaced only when one exists.
        val logoId = context.resources.getIdentifier(
            "events_logo",
            "drawable",
            context.packageName,
        )

        if (logoId != 0) {
            binding.logoImage.setImageResource(logoId)
        }

        binding.headerBinding.search.setOnClickListener { onSearchClick(context) }
        binding.loadingView.setOnClickListener { onRefresh(context) }

        binding.advertisementLayout.setOnClickListener { onAdvertisementRequested(context) }
        // Touch gesture on the advertisement area opens the debug menu
        binding.advertisementLayout.setOnTouchListener(
            DebouncedTouchListener { showPopupMenu(it) },
        )

        binding.recycler.layoutManager = linearLayoutManager(context)
        // Header item clicks open event details and advertisement item clicks open the
        // advertisement, each using the constructor's context.
        binding.recycler.adapter = r3_2.a(adapterConfig, arrayOf(
            HeaderAdapterItem({ item -> onEventClick(context, item) }),
            AdvertisementAdapterItem({ item -> onAdvertisementClick(context, item) }),
        ))

        // The loader is shown before any collection starts, so the screen is not empty while the
        // first list loads, and scroll flags are zeroed so the collapsing toolbar does not scroll
        // with the content.
        binding.loadingView.visibility = VISIBLE
        binding.loadingView.showProgress()
        resetToolbarScrollFlags()

        // A true value shows the advertisement area and false sets it GONE, so it takes no layout
        // space.
        viewModel.currentStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach { hasLink ->
                binding.advertisementLayout.visibility = if (hasLink) VISIBLE else GONE
            }
            .launchIn(lifecycleScope)

        // Any emission, including an empty list, hides the loader.
        viewModel.resources
            .flowWithLifecycle(lifecycle)
            .onEach { items ->
                binding.loadingView.visibility = GONE
                adapterConfig.x(items)
            }
            .launchIn(lifecycleScope)

        viewModel.headerFlow
            .flowWithLifecycle(lifecycle)
            .onEach { title -> binding.titleText.text = title }
            .launchIn(lifecycleScope)

        // Consumed only for action_hint, as decided in onHintMenuItemClick.
        binding.hintToolbar.setOnMenuItemClickListener { item ->
            onHintMenuItemClick(context, item)
        }

        // The hint's menu item follows the feature preview's switch.
        FeaturePreview.EventsHint.isEnabled(context)
            .onEach { enabled -> EventsHintMenuHandler(this, context).handle(enabled) }
            .launchIn(lifecycleScope)

        // Unlike the view model flows, this subscription and the feature preview one are not
        // wrapped in flowWithLifecycle, so they collect for as long as lifecycleScope is active,
        // and each update creates a fresh AppStateHandler.
        getKoin().get<AppPreferences>().observeUpdate()
            .onEach { appState -> AppStateHandler(this, context).handle(appState) }
            .launchIn(lifecycleScope)
    }

    /**
     * Returns Nothing, so it can follow ?: and leave each bound view non-null, and the message
     * names the full resource, not just the numeric id.
     */
    private fun missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    private fun onAdvertisementClick(
        context: ContextThemeWrapper,
        item: IconItem,
    ) {
        // The advertisement area click also ends in openAdvertisement.
        viewModel.openAdvertisement(context)
    }

    private fun onSearchClick(context: ContextThemeWrapper) {
        Flow.get(context).set(SearchScreen())
    }

    /**
     * Setting INVISIBLE, then hideDetails, then VISIBLE returns the loader from any details state
     * to plain progress, and the next resources emission hides it again.
     */
    private fun onRefresh(context: ContextThemeWrapper) {
        binding.loadingView.visibility = INVISIBLE
        binding.loadingView.hideDetails()
        binding.loadingView.visibility = VISIBLE
        binding.loadingView.showProgress()
        resetToolbarScrollFlags()

        viewModel.updateEvents(context)
    }

    private fun onEventClick(
        context: ContextThemeWrapper,
        item: EventItem,
    ) {
        // The details screen gets the item's id, uuid and publicId.
        Flow.get(context).set(EventDetailsScreen(item.id, item.uuid, item.publicId))
    }

    private fun onHintMenuItemClick(
        context: ContextThemeWrapper,
        item: MenuItem,
    ): Boolean {
        // Returning false for other ids leaves them unconsumed, so other handlers may still act on
        // them.
        return when (item.itemId) {
            R.id.action_hint -> {
                Flow.get(context).set(HintScreen())

                true
            }
            else -> false
        }
    }

    private fun showPopupMenu(view: View) {
        // The menu resource comes from viewModel.resourceId, is inflated with SupportMenuInflater,
        // and its item clicks are routed to onDebugMenuItemClick.
        val menuRes = viewModel.resourceId
        val popupMenu = k1(context, binding.advertisementLayout, 0)
        SupportMenuInflater(context).inflate(menuRes, popupMenu.v as Menu)
        popupMenu.y = PopupMenu.OnMenuItemClickListener(::onDebugMenuItemClick)
        popupMenu.V()
    }

    private fun onAdvertisementRequested(context: ContextThemeWrapper) {
        viewModel.openAdvertisement(context)
    }

    /**
     * Returns true for every item, including ids it doesn't handle, and action_exception throws
     * out of the click handler instead of being caught here.
     */
    private fun onDebugMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_feedback -> viewModel.sendFeedback(context)
            R.id.action_exception -> throw RuntimeException("Test Exception")
        }

        return true
    }

    internal fun resetToolbarScrollFlags() {
        // The cast throws ClassCastException unless the parent passes AppBarLayout.LayoutParams,
        // and reassigning layoutParams makes the view apply the new flags.
        val layoutParams = binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = 0
        binding.collapsingToolbarLayout.layoutParams = layoutParams
    }

    override fun onEnter() {
    }

    override fun onResume() {
        // Events reload each time the screen resumes, not only on a refresh tap.
        viewModel.updateEvents(context)
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
    }

    override suspend fun prepare() = Unit

    /**
     * Both the viewModel delegate and the AppPreferences lookup in init resolve through this Koin
     * instance.
     */
    override fun getKoin(): Koin {
        return C5.a()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle
}
