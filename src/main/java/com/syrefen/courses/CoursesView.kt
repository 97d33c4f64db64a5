/*
 * Inflates the courses layout and switches it between five state views as the view model's state
 * emits. The constructor finds every child view and wires the list, pull-to-refresh, empty, header
 * and error controls. setViewModel must come next, because those listeners and onResume all read
 * the view model. It fills the toolbar and collects state only while the view's own lifecycle is
 * at least STARTED.
 */
package com.syrefen.courses

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrefen.R
import com.syrefen.courses.Courses.Operation
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView
import com.syrefen.view.linearLayoutManager
import com.syrefen.view.showOnly
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import course.CourseListAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CoursesView(context: ContextThemeWrapper) :
  ConstraintLayout(context, null), LifecycleOwner, ViewModelStoreOwner, FlowNavigator {

  /**
   * The lifecycle and viewModelStore overrides at the end of the class read from these holders, so
   * lifecycleScope and flowWithLifecycle follow the holder's lifecycle.
   */
  private val lifecycleHolder = FlowLifecycleOwner()
  private val viewModelStoreHolder = FlowViewModelStoreOwner()

  /**
   * Reading this before setViewModel throws UninitializedPropertyAccessException; every listener
   * below and onResume read it.
   */
  lateinit var viewModel: CoursesViewModel
    private set
  private val toolbar: Toolbar
  private val refreshLayout: SwipeRefreshLayout
  private val emptyView: View
  private val errorView: ErrorView
  private val progressLayout: FrameLayout
  private val headerView: View
  /**
   * The five state containers; for each state, setViewModel passes one of them to showOnly.
   */
  private val views: List<View>
  private val adapter: androidx.compose.ui.text.platform.j

  init {
    // Inflating into this makes the layout's children part of this view, so the lookups below
    // search inside it.
    LayoutInflater.from(this.context).inflate(2131558523, this)

    // Every view of the layout is required; a missing one is reported by its resource name.
    emptyView = a5_2.a<View>(android.R.id.empty, this) ?: throw missingViewException(android.R.id.empty)
    errorView = (a5_2.a<View>(2131363404, this) ?: throw missingViewException(2131363404)) as ErrorView
    val list = (a5_2.a<View>(android.R.id.list, this) as RecyclerView?)
      ?: throw missingViewException(android.R.id.list)
    progressLayout = (a5_2.a<View>(android.R.id.progress, this) ?: throw missingViewException(android.R.id.progress)) as FrameLayout
    refreshLayout = (a5_2.a<View>(2131365738, this) as SwipeRefreshLayout?)
      ?: throw missingViewException(2131365738)
    toolbar = (a5_2.a<View>(2131366435, this) as Toolbar?) ?: throw missingViewException(2131366435)
    headerView = a5_2.a<View>(2131367414, this) ?: throw missingViewException(2131367414)

    // The casts require emptyView and headerView to be ViewGroups in the layout, or construction
    // throws ClassCastException.
    views = listOf<ViewGroup>(refreshLayout, emptyView as ViewGroup, progressLayout, errorView, headerView as ViewGroup)
    adapter = androidx.compose.ui.text.platform.j(21)

    fitsSystemWindows = true

    with(emptyView) {
      val title = findViewById<TextView>(R.id.courses_state_title)!!
      title.setText(2131951927)
      title.setCompoundDrawablesWithIntrinsicBounds(0, 2131232267, 0, 0)
      // setViewModel must run before any listener fires: viewModel is lateinit.
      findViewById<Button>(R.id.courses_state_button)!!.setOnClickListener { viewModel.requestCourses(Operation.RELOAD) }
    }

    with(list) {
      layoutManager = linearLayoutManager(context)
      // Inside with(list), a bare adapter is the RecyclerView's own property, so the class field
      // has to be named through this@CoursesView.
      adapter = r3_2.a(this@CoursesView.adapter, CourseListAdapter(CourseClickHandler(this@CoursesView, context)))
      setHasFixedSize(true)
    }

    refreshLayout.apply {
      setColorSchemeResources(2131099845)
      // Pull-to-refresh asks for a RELOAD. The spinner is then set from the refreshing flag of the
      // next Data state.
      this.setOnRefreshListener { viewModel.requestCourses(Operation.RELOAD) }
    }

    with(headerView) {
      // The header state asks for authorization before the courses can be shown.
      findViewById<TextView>(R.id.courses_state_title)!!.setText(2131951909)
      // Unlike the empty state's button, this one does not call requestCourses itself; it hands
      // this view and its context to CoursesViewClickListener.
      findViewById<Button>(R.id.courses_state_button)!!.setOnClickListener(CoursesViewClickListener(this@CoursesView, context))
    }

    errorView.setOnRefreshListener { viewModel.requestCourses(Operation.RELOAD) }
  }

  /**
   * getResourceName throws Resources.NotFoundException for an id the resources do not know, so
   * that exception replaces this one.
   */
  private fun missingViewException(id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  fun setViewModel(viewModel: CoursesViewModel) {
    this.viewModel = viewModel

    val model = viewModel
    toolbar.title = model.title
    // fromMenu chooses between two navigation icon drawables.
    toolbar.setNavigationIcon(if (model.fromMenu) 2131232369 else 2131231447)

    // Each call launches another collection in lifecycleScope. flowWithLifecycle cancels the
    // collection when the lifecycle drops below STARTED and starts it again when the lifecycle
    // returns to STARTED.
    model.state
      .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
      .onEach {
        when (it) {
          is Data -> {
            views.showOnly(refreshLayout)
            // Only Data fills the list. The other states leave the adapter's last items in place
            // while the list's container is hidden.
            adapter.x(it.items)
            refreshLayout.isRefreshing = it.refreshing
          }

          is ApiData.Error -> {
            views.showOnly(errorView)
            A3_2.a(errorView, it.throwable)
          }

          ApiData.Unknown -> {
            views.showOnly(progressLayout)
          }

          ApiData.Empty -> {
            views.showOnly(emptyView)
          }

          ApiData.Unauthorized -> {
            views.showOnly(headerView)
          }
        }
      }
      .launchIn(lifecycleScope)
  }

  /**
   * Runs on every resume. The first resume skips its request (the view model has just loaded).
   * Otherwise every resume does a SILENT refresh.
   */
  override fun onResume() {
    val resumed = viewModel
    if (resumed.isFirstLoad) {
      resumed.isFirstLoad = false
    } else if (resumed.authorized) {
      resumed.authorized = false
      resumed.requestCourses(Operation.RELOAD)
    } else {
      resumed.requestCourses(Operation.SILENT)
    }
  }

  /**
   * The remaining navigator callbacks do nothing for this screen.
   */
  override fun onEnter() = Unit

  override fun onPause() = Unit

  override fun onExit() = Unit

  override fun onRemove() = Unit

  override suspend fun prepare() = Unit

  override val lifecycle: Lifecycle
    get() = lifecycleHolder.lifecycle

  override val viewModelStore: ViewModelStore
    get() = viewModelStoreHolder.viewModelStore
}
