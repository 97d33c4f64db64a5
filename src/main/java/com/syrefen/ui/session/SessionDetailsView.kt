/*
 * Builds the session details screen from item_session_screen: an app bar holding the header,
 * toolbar and title, above a ViewShifter that shows the pager tabs. The constructor collects the
 * views into bindings and adds app bar offset and layout listeners. presenter must be assigned
 * before onResume, which binds it. onEnter, onResume, onExit and onRemove are forwarded to the
 * shifter. Tab changes go through selectTab, which moves the shifter, realigns the app bar and
 * reports the new tab to the presenter.
 */
package com.syrefen.ui.session

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import appbar.ToolbarOffsetAware
import toolbar.ToolbarOffsetListener
import binding.SessionScheduleBinding
import com.syrefen.R
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.pager.PagerTabBinder
import com.syrefen.pager.PagerTabLayout
import com.syrefen.pager.TabLayoutOffsetListener
import com.syrefen.pager.ViewShifter
import com.syrefen.pager.ViewShifterAdapter
import com.syrefen.toolbar.Toolbar
import androidx.activity.OnBackPressedCallback
import com.syrefen.view.addBackPressedHandler
import com.syrefen.view.performBackPress
import com.syrefen.view.attachAccessibilityDelegate
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class SessionDetailsView(context: o_2) : LinearLayout(context, null, 0), SessionScreenContract, FlowNavigator, LifecycleOwner {

  private val lifecycleOwner = FlowLifecycleOwner()

  @JvmField
  val bindings: SessionScheduleBinding

  val tabAdapter: ViewShifterAdapter

  val tabSelectedListener: TabSelectedAction

  @JvmField
  val favoriteItem: MenuItem

  /**
   * Holds the last positive total scroll range that HeaderLayoutChangeListener saw. It starts at
   * 0, so the first positive range always counts as a change.
   */
  @JvmField
  var appBarScrollRange: Int = 0

  init {
    LayoutInflater
        .from(getContext())
        .inflate(R.layout.item_session_screen, this)

    // Each lookup throws if its id is missing from the inflated layout, so a layout without one of
    // these views fails during construction.
    val appBar = findRq<AppBarLayout>(R.id.appbar)
    val header = findRq<SessionDetailsHeaderView>(R.id.header)
    val toolbar = findRq<Toolbar>(R.id.toolbar)
    val title = findRq<TextView>(R.id.toolbar_title)
    val shifter = findRq<ViewShifter>(R.id.shifter)
    bindings = SessionScheduleBinding(this, appBar, header, toolbar, title, shifter)
    tabSelectedListener = TabSelectedAction(this)

    orientation = VERTICAL

    attachAccessibilityDelegate()

    tabAdapter = ViewShifterAdapter(shifter)
    header.setViewShifter(shifter)
    toolbar.inflateMenu(R.menu.action_session)
    favoriteItem = toolbar.menu.findItem(R.id.favorites)
    toolbar.setOnMenuItemClickListener(SessionMenuClickListener(this))

    // Both offset listeners are called as the app bar scrolls: one gets the toolbar, its title and
    // the header title, the other gets the header's tab layout.
    appBar.addOnOffsetChangedListener(ToolbarOffsetListener(toolbar, title, header.titleView))
    appBar.addOnOffsetChangedListener(TabLayoutOffsetListener(header.tabLayout))
    // Layout changes are watched so that a scroll range appearing or changing after the first
    // layout can still realign the app bar.
    appBar.addOnLayoutChangeListener(HeaderLayoutChangeListener(this))
  }

  /**
   * SessionKey.createView assigns this right after construction. onResume, onRemove and selectTab
   * throw UninitializedPropertyAccessException if it is still unset.
   */
  lateinit var presenter: SessionDetailsPresenter

  /**
   * Casts the result of a5_2.a for the id to T. If that result is null, it throws a
   * NullPointerException that names the resource.
   */
  private inline fun <reified T : View> findRq(id: Int): T =
      a5_2.a(id, this) as T?
          ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

  override fun onEnter() {
    bindings.shifter.onEnter()
  }

  override fun onResume() {
    presenter.bind(this)
    bindings.shifter.onResume()
  }

  /**
   * Pause is not forwarded to the shifter, unlike the other lifecycle calls.
   */
  override fun onPause() {}

  override fun onExit() {
    bindings.shifter.onExit()
  }

  override fun onRemove() {
    // Clearing the presenter's state and cancelling its scope stops its coroutine work before the
    // shifter is removed.
    presenter.run {
      state = null
      scope.cancel()
    }
    // The tab bar's titles (PagerTabBinder) are no longer collected once the screen is gone.
    ((bindings.header as SessionDetailsHeaderView).tabLayout.getTag(R.id.pager_tab_binder_scope) as? CoroutineScope)?.cancel()
    bindings.shifter.onRemove()
  }

  /**
   * The screen needs no asynchronous preparation, so this returns Unit at once.
   */
  override suspend fun prepare(): Any? = Unit

  fun selectTab(tab: Int, animate: Boolean) {
    tabAdapter.selectItem(tab)
    val shifterView = bindings.shifter.view
    // Only pages that implement ToolbarOffsetAware adjust the app bar; other pages leave it where
    // it is.
    if (shifterView is ToolbarOffsetAware) {
      shifterView.adjustAppBar(bindings.appBar, animate)
    }
    // currentItem is read after selectItem and cast, so the adapter must hold only
    // SessionDetailsTab items.
    presenter.onTabSelected(tabAdapter.currentItem as SessionDetailsTab)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The keyboard is hidden, then the back press goes on to the screen host.
    val hideKeyboard = SessionDetailsDeferredAction(this, 1)
    // The callback disables itself before performBackPress, so the back press it passes on skips
    // this handler instead of landing here again.
    val onBack: OnBackPressedCallback.() -> Unit = {
      hideKeyboard()
      isEnabled = false
      performBackPress()
    }
    addBackPressedHandler(this, onBack)
  }

  fun setFavoriteButtonChecked(checked: Boolean) {
    // The item is changed only when its checked state differs, which avoids a redundant setChecked
    // call.
    favoriteItem.run { if (isChecked != checked) setChecked(checked) }
  }

  fun setTitle(title: String) {
    bindings.title.text = title
    bindings.header.setTitle(title)
  }

  override val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle
}
