package com.syrefen.courses

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import binding.CoursesBinding
import com.syrefen.courses.Courses.Operation
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.recycler.RecyclerDragState
import com.syrefen.ui.view.ErrorView
import com.syrefen.view.linearLayoutManager
import com.syrefen.view.showOnly
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import course.CourseListAdapter
import errorstate.ErrorBinding
import graphics.ImageDrawCallback
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import state.StateBinding

/**
 * Acts as its own LifecycleOwner and ViewModelStoreOwner through the holders below. lifecycleScope
 * and flowWithLifecycle follow lifecycleHolder, not the hosting activity.
 */
internal class CoursesView(context: ContextThemeWrapper) :
  ConstraintLayout(context, null), LifecycleOwner, ViewModelStoreOwner {

  private val lifecycleHolder = FlowLifecycleOwner()
  private val viewModelStoreHolder = FlowViewModelStoreOwner()

  private lateinit var viewModel: CoursesViewModel
  private val binding: CoursesBinding
  private val views: List<ViewGroup>
  private val adapter: androidx.compose.ui.text.platform.j

  init {
    // The layout is inflated into this view, so the lookups below search its children.
    LayoutInflater.from(this.context).inflate(2131558523, this)

    // Every view of the layout is required; a missing one is reported by its resource name.
    val emptyView = a5_2.a(android.R.id.empty, this) ?: throw missingViewException(android.R.id.empty)
    val emptyState = StateBinding.bindEmpty(emptyView)
    val errorView = (a5_2.a(2131363404, this) ?: throw missingViewException(2131363404)) as ErrorView
    val errorState = ErrorBinding(errorView, 10)
    val list = (a5_2.a(android.R.id.list, this) as RecyclerView?)
      ?: throw missingViewException(android.R.id.list)
    val progressLayout = (a5_2.a(android.R.id.progress, this) ?: throw missingViewException(android.R.id.progress)) as FrameLayout
    val progressState = ImageDrawCallback(progressLayout, 10)
    val refreshLayout = (a5_2.a(2131365738, this) as SwipeRefreshLayout?)
      ?: throw missingViewException(2131365738)
    val toolbar = (a5_2.a(2131366435, this) as Toolbar?) ?: throw missingViewException(2131366435)
    val headerView = a5_2.a(2131367414, this) ?: throw missingViewException(2131367414)
    val headerState = StateBinding.bindHeader(headerView)

    binding = CoursesBinding(this, emptyState, errorState, list, progressState, refreshLayout, toolbar, headerState)

    // These are the roots that showOnly switches between. A state root left out of this list is
    // never hidden when another state is shown.
    views = listOf<ViewGroup>(refreshLayout, emptyState.root, progressLayout, errorView, headerState.root)
    adapter = androidx.compose.ui.text.platform.j(21)

    fitsSystemWindows = true

    with(emptyState) {
      title.setText(2131951927)
      title.setCompoundDrawablesWithIntrinsicBounds(0, 2131232267, 0, 0)
      // setViewModel must run before any listener fires. viewModel is lateinit, and the cast
      // requires a CoursesViewModel2.
      button.setOnClickListener { (viewModel as CoursesViewModel2).requestCourses(Operation.RELOAD) }
    }

    with(list) {
      layoutManager = context.linearLayoutManager()
      adapter = r3_2.a(this@CoursesView.adapter, CourseListAdapter(CourseClickHandler(this@CoursesView, context)))
      val dragState = RecyclerDragState()
      addOnItemTouchListener(dragState.itemTouchListener)
      addOnScrollListener(dragState.scrollListener)
      // Item updates never change the RecyclerView's own size.
      setHasFixedSize(true)
    }

    refreshLayout.apply {
      setColorSchemeResources(2131099845)
      this.setOnRefreshListener { (viewModel as CoursesViewModel2).requestCourses(Operation.RELOAD) }
    }

    with(headerState) {
      title.setText(2131951909)
      // The header state asks for authorization before the courses can be shown.
      button.setOnClickListener {
        // authorize runs in lifecycleScope, so it is cancelled when this view's lifecycle is
        // destroyed.
        lifecycleScope.launch { (viewModel as CoursesViewModel2).authorize(context) }
      }
    }

    errorView.setOnRefreshListener { (viewModel as CoursesViewModel2).requestCourses(Operation.RELOAD) }
  }

  private fun missingViewException(id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  fun setViewModel(viewModel: CoursesViewModel) {
    this.viewModel = viewModel

    // Throws ClassCastException for any other CoursesViewModel.
    val model = viewModel as CoursesViewModel2
    (binding.toolbar as Toolbar).title = model.title
    (binding.toolbar as Toolbar).setNavigationIcon(if (model.fromMenu) 2131232369 else 2131231447)

    // Collects only while at least STARTED, so state updates are not applied while stopped.
    model.state
      .flowWithLifecycle(getLifecycle(), Lifecycle.State.STARTED)
      .onEach {
        // Each state makes exactly one root from views visible and hides the rest.
        when (it) {
          is CoursesItemsState -> {
            views.showOnly(binding.refreshLayout as SwipeRefreshLayout)
            adapter.x(it.items)
            (binding.refreshLayout as SwipeRefreshLayout).isRefreshing = it.refreshing
          }

          is AttachmentNone -> {
            views.showOnly((binding.errorState as ErrorBinding).root as ErrorView)
            A3_2.a((binding.errorState as ErrorBinding).root as ErrorView, it.error)
          }

          MessageExtra -> {
            views.showOnly((binding.progressState as ImageDrawCallback).root as FrameLayout)
          }

          ChatMessagesUploader -> {
            views.showOnly((binding.emptyState as StateBinding).root)
          }

          IconItem -> {
            views.showOnly((binding.headerState as StateBinding).root)
          }
        }
      }
      .launchIn(lifecycleScope)

    lifecycleScope.launch {
      // Runs on every resume and is cancelled on pause.
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val resumed = viewModel as CoursesViewModel2
        // Each flag takes effect for one resume and is then cleared. loading skips one request.
        // authorized forces a full RELOAD. Otherwise every resume does a SILENT refresh.
        if (resumed.loading) {
          resumed.loading = false
        } else if (resumed.authorized) {
          resumed.authorized = false
          resumed.requestCourses(Operation.RELOAD)
        } else {
          resumed.requestCourses(Operation.SILENT)
        }
      }
    }
  }

  override fun getLifecycle(): Lifecycle = lifecycleHolder.lifecycle
  override fun getViewModelStore(): ViewModelStore = viewModelStoreHolder.viewModelStore
}
