/*
 * Builds the attendee details screen: a vertical layout with a collapsing app bar, a header, a
 * loading view and a tab pager, all driven by an AttendeeDetailsViewModel presenter. The
 * constructor inflates and binds the views. onResume registers this view as the presenter's state,
 * restarts the model update and launches flows in the presenter's scope that feed the header,
 * loading state, tabs, favorite item and error dialogs. onDetachedFromWindow reverses this: it
 * dismisses any popup, clears the state and cancels both scopes.
 */
package com.syrefen.attendees.ui.details

import com.syrefen.R
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu as k1
import appbar.ToolbarOffsetAware
import toolbar.ToolbarOffsetListener
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.common.DefaultAttendeeDataUseCase
import com.syrefen.attendees.ui.pager.common.AttendeesLoadingView
import com.syrefen.flow.FlowNavigator
import com.syrefen.pager.TabLayoutOffsetListener
import com.syrefen.pager.ViewShifter
import com.syrefen.pager.ViewShifterAdapter
import com.syrefen.toolbar.Toolbar
import com.syrefen.view.attachAccessibilityDelegate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import databinding.EndlessScheduleEventBinding

internal class AttendeeDetailsView(context: flow.o_2) : LinearLayout(context, null, 0), AttendeeDetailsEvents,
    FlowNavigator {
    /**
     * Must be assigned before onResume, onDetachedFromWindow or selectTab run. Those methods cast
     * it to AttendeeDetailsViewModel, so any other implementation throws ClassCastException.
     */
    lateinit var presenter: AttendeeDetailsActions

    private val views: EndlessScheduleEventBinding
    /**
     * The toolbar's favorite action starts hidden. It becomes visible only while the
     * favorite-availability flow launched in onResume emits true.
     */
    internal val menuItem: MenuItem
    internal val tabPager: ViewShifterAdapter
    internal val tabController: TabSelectedHandler

    /**
     * onDetachedFromWindow dismisses this popup and nulls it, so it never outlives the window.
     */
    var menuPopup: k1? = null

    /**
     * Does nothing unless the pager's current view implements ToolbarOffsetAware.
     */
    private fun setAppBar(visible: Boolean) {
        ((views.pager as ViewShifter).view as? ToolbarOffsetAware)?.adjustAppBar(views.appBar as AppBarLayout, visible)
    }

    override fun onEnter() = (views.pager as ViewShifter).onEnter()

    override fun onResume() {
        val presenter = presenter as AttendeeDetailsViewModel

        // Setting the controller state
        presenter.state = this

        // Restarting the attendee update
        val updateScope = presenter.updateScope
        // Cancelling first means a repeated resume never leaves two update jobs running.
        updateScope.coroutineContext.cancelChildren()
        updateScope.launch { presenter.model.update() }

        val model = presenter.model
        val scope = presenter.scope
        // Collectors from an earlier resume are cancelled so only one set runs at a time.
        scope.coroutineContext.cancelChildren()
        val eventId = model.eventId
        val attendeeId = model.attendeeId

        // flatMapLatest drops the previous headerData flow whenever the event emits again.
        // distinctUntilChanged skips an identical header, and only the upstream work runs on
        // Dispatchers.IO.
        val headerUseCase = model.dataUseCase as DefaultAttendeeDataUseCase
        headerUseCase.events.observeEvent(eventId)
            .flatMapLatest { event -> headerUseCase.headerData(event, eventId, attendeeId) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { header -> presenter.showHeader(this, header) }
            .launchIn(scope)

        model.profiles.observeProfile(eventId)
            .map { profile -> model.isOwnProfile(profile) }
            .onEach { isOwnProfile -> presenter.isOwnProfile = isOwnProfile }
            .launchIn(scope)

        model.loadingState
            .onEach { state -> presenter.showLoadingState(this, state) }
            .launchIn(scope)

        val profiles = model.profiles
        // Each event yields its attendee settings, which are then filtered by groups. A newer
        // event or settings list cancels the stale inner flow.
        val settings = model.events.observeEvent(eventId)
            .flatMapLatest { event -> model.attendeeSettings(event) }
            .flatMapLatest { items -> profiles.filterByGroups(items) }
        val visibilityUseCase = model.dataUseCase as DefaultAttendeeDataUseCase
        val visibility = visibilityUseCase.events.observeEvent(eventId)
            .flatMapLatest { event -> visibilityUseCase.visibility(event, attendeeId) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
        // combine waits until all three flows have emitted once, then recomputes on any change.
        // For example, if visibility flips to hidden, the latest settings and groups are reused,
        // and showTabs runs only if the resulting tab list differs from the last one.
        combine(
            settings,
            visibility.map { it.isVisible },
            profiles.observeProfile(eventId)
                .flatMapLatest { profile -> model.attendeeGroups(profile) },
        ) { eventSettings, visible, groups -> model.tabs(eventSettings, visible, groups) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { tabs -> presenter.showTabs(this, tabs) }
            .launchIn(scope)

        // Reads the same visibility source as the tabs, then asks the model whether favoriting is
        // available for that visibility.
        val favoriteUseCase = model.dataUseCase as DefaultAttendeeDataUseCase
        favoriteUseCase.events.observeEvent(eventId)
            .flatMapLatest { event -> favoriteUseCase.visibility(event, attendeeId) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .flatMapLatest { attendeeVisibility -> model.favoriteAvailable(attendeeVisibility) }
            .onEach { available -> menuItem.isVisible = available }
            .launchIn(scope)

        presenter.errors
            .onEach { message -> showError(message) }
            .launchIn(scope)
    }

    override fun onPause() = Unit

    override fun onExit() = (views.pager as ViewShifter).onExit()

    override fun onRemove() = (views.pager as ViewShifter).onRemove()

    override suspend fun prepare() = Unit

    /**
     * The order matters. Inflation must come before the lookups, and the binding must be assigned
     * before anything reads views. menuItem, tabPager and tabController are non-null vals, so all
     * must be set here.
     */
    init {
        orientation = VERTICAL

        attachAccessibilityDelegate()

        LayoutInflater.from(context).inflate(R.layout.attendee_details, this)

        // Each lookup goes through missingView, so a layout without the ID fails at construction.
        val layout = findViewById<AppBarLayout>(R.id.layoutAppBar)
            ?: missingView(R.id.layoutAppBar)
        val views = findViewById<AttendeeDetailsHeaderView>(R.id.attendeeDetailsHeaderLayout)
            ?: missingView(R.id.attendeeDetailsHeaderLayout)
        val loadingView = findViewById<AttendeesLoadingView>(R.id.attendeeDetailsLoadingLayout)
            ?: missingView(R.id.attendeeDetailsLoadingLayout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
            ?: missingView(R.id.toolbarTitle)
        val pager = findViewById<ViewShifter>(R.id.attendeeDetailsTabs)
            ?: missingView(R.id.attendeeDetailsTabs)

        this.views = EndlessScheduleEventBinding(this, layout, views, loadingView, toolbar, toolbarTitle, pager)

        toolbar.inflateMenu(R.menu.menu_attendee_favorite)

        toolbar.setOnMenuItemClickListener(FavoriteMenuItemListener(this))

        // Here views is the header found above, not the binding property, so these calls configure
        // the header.
        with(views) {
            viewShifter = pager
            photoClickListener = LargePhotoOpener(this@AttendeeDetailsView)

            setImage(null)

            optionsButton.setOnClickListener(OptionsButtonListener(this@AttendeeDetailsView))
        }

        layout.addOnOffsetChangedListener(ToolbarOffsetListener(toolbar, toolbarTitle, views.nameView))
        layout.addOnOffsetChangedListener(TabLayoutOffsetListener(views.tabLayout))

        // Clearing both removes the app bar's elevation shadow and its elevation animation.
        layout.outlineProvider = null
        layout.stateListAnimator = null

        loadingView.setRetryAction(AttendeeRefreshAction(this, 0))

        menuItem = toolbar.menu.findItem(R.id.menuActionFavorite)
        menuItem.isVisible = false

        tabPager = ViewShifterAdapter(pager)
        tabController = TabSelectedHandler(this)
    }

    // Fails the inflation when the layout lacks one of the required views
    private fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (views.header as AttendeeDetailsHeaderView).tabLayout.requestLayout()
    }

    /**
     * The popup is looked up on the registered state, not on this. All collectors and the update
     * job are cancelled so nothing writes to a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val presenter = presenter as AttendeeDetailsViewModel
        val state = presenter.state

        state?.let {
            it.menuPopup?.dismiss()
            it.menuPopup = null
        }

        presenter.state = null
        presenter.scope.coroutineContext.cancelChildren()
        presenter.updateScope.coroutineContext.cancelChildren()
    }

    /**
     * The tab reported to the model is read from currentItem after selectItem, so it is whichever
     * tab the pager ends up on. That item must be an AttendeeDetailsTab.
     */
    fun selectTab(tabId: Int, appBarVisible: Boolean) {
        // Providing the selected tab to the pager
        with(tabPager) {
            selectItem(tabId)
            setAppBar(appBarVisible)

            val presenter = presenter as AttendeeDetailsViewModel
            val tab = (currentItem as AttendeeDetailsTab).selectedTab
            presenter.scope.launch { presenter.model.selectTab(tab) }
        }
    }

    /**
     * The positive button has no listener, so it only closes the dialog.
     */
    fun showError(message: String) {
        MaterialAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(2131951892, null)
            .show()
    }

    val header: AttendeeDetailsHeaderView
        get() = views.header as AttendeeDetailsHeaderView

    val currentTab: AttendeeTabType
        get() = (tabPager.currentItem as AttendeeDetailsTab).selectedTab
}
