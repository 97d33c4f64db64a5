package com.syrefen.attendees.ui.details

import androidx.paging.LoadState
import com.syrefen.R
import com.syrefen.attendees.data.AttendeeHeaderData
import com.syrefen.attendees.ui.pager.common.AttendeesLoadingView
import com.syrefen.imageviewer.ImageViewerKey
import com.syrefen.pager.PagerTabBinder
import com.syrefen.pager.PagerTabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.plus
import kotlinx.coroutines.launch

/** The attendee screen's presenter, under the name its listeners use. */
internal typealias AttendeeDetailsPresenter = AttendeeDetailsViewModel

// What the view and its listeners ask of the presenter.

internal val AttendeeDetailsViewModel.model: AttendeeDetailsModel get() = navigator

/** The scope of the view's collectors, cancelled at each detach; they show on the main thread. */
internal val AttendeeDetailsViewModel.scope get() = showEvents + Dispatchers.Main

/** The scope of the attendee's reload, cancelled at each detach. */
internal val AttendeeDetailsViewModel.updateScope get() = openEvents

internal val AttendeeDetailsViewModel.errors get() = navigator.errors

/** The view while it is shown, else null. */
internal val AttendeeDetailsActions.view: AttendeeDetailsView? get() = (this as AttendeeDetailsViewModel).state

internal fun AttendeeDetailsViewModel.showHeader(view: AttendeeDetailsView, header: AttendeeHeaderData) {
    attendee = header
    view.header.setData(header)
    view.findViewById<android.widget.TextView>(R.id.toolbarTitle)!!.text = header.name
    scope.launch { view.menuItem.isChecked = model.favorite().first() }
}

internal fun AttendeeDetailsViewModel.showLoadingState(view: AttendeeDetailsView, state: LoadState) {
    val loadingView = view.findViewById<AttendeesLoadingView>(R.id.attendeeDetailsLoadingLayout)!!
    loadingView.setState(state)
    loadingView.visibility = if (state is LoadState.NotLoading) android.view.View.GONE else android.view.View.VISIBLE
}

/** The tabs in the pager and the header's tab bar, the picked one (or the key's) selected. */
internal fun AttendeeDetailsViewModel.showTabs(view: AttendeeDetailsView, tabs: List<AttendeeDetailsTab>) {
    view.tabPager.setItems(tabs)
    val selection = tabs.indexOfFirst { it.selectedTab == model.currentTab }.coerceAtLeast(0)
    val tabLayout = view.header.tabLayout
    PagerTabBinder.setUp(tabLayout, tabs, selection)
    // Clearing first stops repeated calls from stacking listeners on the same TabLayout.
    tabLayout.clearOnTabSelectedListeners()
    tabLayout.addOnTabSelectedListener(TabSelectionListener(view.tabController, 0))
    view.header.setScrollBehaviour(PagerTabLayout.ScrollBehaviour.SCROLL_UNTIL_COLLAPSED)
    view.selectTab(selection, false)
}

/** Loads the attendee again (the loading view's retry). */
internal fun AttendeeDetailsViewModel.updateAttendee() {
    updateScope.launch { model.update() }
}

internal fun AttendeeDetailsActions.onFavoriteButtonChecked(checked: Boolean) {
    this as AttendeeDetailsViewModel
    val attendee = model.attendee.value ?: return
    scope.launch { model.setFavorite(attendee, checked) }
}

/** The actions of the header's options button. */
internal fun AttendeeDetailsActions.headerItems(): List<AttendeeAction> = listOf(AddAction.instance)

/** Save to contacts hands the attendee's card to the phone's contacts app. */
internal fun AttendeeDetailsActions.onOptionClicked(action: AttendeeAction) {
    this as AttendeeDetailsViewModel
    val attendee = model.attendee.value ?: return
    if (action is AddAction) {
        AttendeeInfoRouter(upstream).saveContact(model.contact(attendee, this.attendee?.name ?: ""))
    }
}

internal fun AttendeeDetailsActions.onPhotoClicked(title: String, photo: String) {
    this as AttendeeDetailsViewModel
    flow.a_2.c(upstream).e(ImageViewerKey(title, photo, false, "Attendee: Large photo"))
}
