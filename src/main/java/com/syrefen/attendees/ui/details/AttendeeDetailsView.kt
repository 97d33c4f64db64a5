package com.syrefen.attendees.ui.details

import com.syrefen.R
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import toolbar.ToolbarOffsetListener
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.data.AttendeeHeaderData
import com.syrefen.flow.FlowNavigator
import com.syrefen.pager.PagerTabBinder
import com.syrefen.pager.PagerTabLayout
import com.syrefen.pager.TabLayoutOffsetListener
import com.syrefen.pager.ViewShifter
import com.syrefen.pager.ViewShifterAdapter
import com.syrefen.toolbar.Toolbar
import com.syrefen.view.attachAccessibilityDelegate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout

/**
 * One attendee's screen: the app bar with the toolbar (favourite star) and the header (photo, name,
 * options, tabs) over the shown tab's page. The presenter is assigned by AttendeeKey.
 */
internal class AttendeeDetailsView(context: flow.o_2) : LinearLayout(context, null, 0), FlowNavigator {
    lateinit var presenter: AttendeeDetailsPresenter

    val header: AttendeeDetailsHeaderView
    private val toolbarTitle: TextView
    private val shifter: ViewShifter
    val menuItem: MenuItem
    private val tabPager: ViewShifterAdapter
    private val tabController: TabSelectedHandler

    /** The options popup while it is shown. */
    var menuPopup: PopupMenu? = null

    /** The attendee's name as the header shows it. */
    val name: String get() = header.nameView.text.toString()

    override fun onEnter() = shifter.onEnter()

    /**
     * Binding waits for resume because presenter is lateinit and assigned only after the
     * constructor returns.
     */
    override fun onResume() {
        presenter.bind(this)
        shifter.onResume()
    }

    override fun onPause() = Unit

    override fun onExit() = shifter.onExit()

    override fun onRemove() {
        presenter.unbind()
        shifter.onRemove()
    }

    override suspend fun prepare(): Any? = Unit

    init {
        orientation = VERTICAL

        attachAccessibilityDelegate()

        LayoutInflater.from(context).inflate(R.layout.attendee_details, this)

        val layout = findViewById<AppBarLayout>(R.id.layoutAppBar)
            ?: missingView(R.id.layoutAppBar)
        header = findViewById<AttendeeDetailsHeaderView>(R.id.attendeeDetailsHeaderLayout)
            ?: missingView(R.id.attendeeDetailsHeaderLayout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
            ?: missingView(R.id.toolbar)
        toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
            ?: missingView(R.id.toolbarTitle)
        shifter = findViewById<ViewShifter>(R.id.attendeeDetailsTabs)
            ?: missingView(R.id.attendeeDetailsTabs)

        // The menu must be inflated before findItem reads menuActionFavorite. Otherwise the item
        // would be null and assigning it to the non-null menuItem would throw.
        toolbar.inflateMenu(R.menu.menu_attendee_favorite)

        toolbar.setOnMenuItemClickListener(FavoriteMenuItemListener(this))

        with(header) {
            photoClickListener = LargePhotoOpener(this@AttendeeDetailsView)

            optionsButton.setOnClickListener(OptionsButtonListener(this@AttendeeDetailsView))
        }

        layout.addOnOffsetChangedListener(ToolbarOffsetListener(toolbar, toolbarTitle, header.nameView))
        layout.addOnOffsetChangedListener(TabLayoutOffsetListener(header.tabLayout))

        // Clearing the outline provider and the state list animator removes the app bar's
        // elevation shadow.
        layout.outlineProvider = null
        layout.stateListAnimator = null

        menuItem = toolbar.menu.findItem(R.id.menuActionFavorite)

        tabPager = ViewShifterAdapter(shifter)
        tabController = TabSelectedHandler(this)
    }

    // Fails the inflation when the layout lacks one of the required views
    private fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    fun showHeader(data: AttendeeHeaderData) {
        header.setData(data)
        toolbarTitle.text = data.name
    }

    fun setFavoriteChecked(checked: Boolean) {
        if (menuItem.isChecked != checked) menuItem.isChecked = checked
    }

    fun showTabs(tabs: List<AttendeeDetailsTab>, selected: AttendeeTabType) {
        tabPager.setItems(tabs)
        val selection = tabPager.selection.takeIf { it != -1 }
            ?: tabs.indexOfFirst { it.selectedTab == selected }.coerceAtLeast(0)
        val tabView = header.tabLayout
        PagerTabBinder.setUp(tabView, tabs, selection)
        // Clearing first stops repeated calls from stacking listeners on the same TabLayout.
        tabView.clearOnTabSelectedListeners()
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = tabController(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        header.setScrollBehaviour(PagerTabLayout.ScrollBehaviour.SCROLL_UNTIL_COLLAPSED)
        selectTab(selection, false)
    }

    fun selectTab(tabId: Int, appBarVisible: Boolean) {
        tabPager.selectItem(tabId)
    }

    fun showError(message: String) {
        MaterialAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(2131951892, null)
            .show()
    }

    val currentTab: AttendeeTabType
        get() = (tabPager.currentItem as AttendeeDetailsTab).selectedTab
}
