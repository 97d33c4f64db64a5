/*
 * Switches the feed screen among five layouts according to each state emitted by
 * FeedViewModel.selectedFlow, and tints the toolbar and icon from the view model's themes source.
 * setViewModel must be called before the view reaches RESUMED or any button is tapped, because the
 * init-block handlers read the lateinit viewModel. Posts and Themes states render into baseLayout
 * by reusing or replacing its single child and giving that child a view model resolved with the
 * current state. The sign-in button runs authenticate, which sets isPendingRefresh so that the
 * RESUMED block refreshes once on return.
 */
package com.syrefen.feeds.ui.feed

import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrefen.feeds.ui.posts.FeedPostsView
import com.syrefen.feeds.ui.posts.FeedPostsViewModel
import com.syrefen.feeds.ui.themes.FeedThemesView
import com.syrefen.feeds.ui.themes.FeedThemesViewModel
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.lifecycle.bindChild
import com.syrefen.ui.widget.loadImage
import com.syrefen.view.showOnly
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.syrefen.lifecycle.getViewModel
import org.koin.core.parameter.parametersOf

class FeedView(context: o_2, attrs: AttributeSet?) : ConstraintLayout(context, attrs), ScreenViewEventSource,
  LifecycleOwner by FlowLifecycleOwner(), ViewModelStoreOwner by FlowViewModelStoreOwner() {

  override lateinit var screenViewEvent: ScreenViewEvent
  /**
   * Assigned only by setViewModel, so reading it before that call throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var viewModel: FeedViewModel
    private set

  /**
   * Inflated with this view as parent during construction, so every binding view exists before
   * init runs.
   */
  private val binding: FeedViewBinding = FeedViewBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Candidate layouts for showOnly, which is passed exactly one of them for each state.
   */
  private val stateViews: List<ViewGroup>

  init {
    stateViews = listOf(
      binding.baseLayout,
      binding.themeView.root,
      binding.spaceView.root,
      binding.stateView.root,
      binding.progress.root
    )

    binding.containerLayout.fitsSystemWindows = true
    // The error layout's refresh gesture reloads the feed.
    binding.stateView.root.setOnRefreshListener { viewModel.refresh() }
    binding.themeView.textView.setText(2131952096)
    // authenticate is a suspend function, so it needs a coroutine; launching it in lifecycleScope
    // cancels it when this lifecycle ends.
    binding.themeView.button.setOnClickListener { lifecycleScope.launch { authenticate(context) } }
    binding.spaceView.textView.setText(2131952089)
    binding.spaceView.button.setOnClickListener { viewModel.refresh() }

    // Refreshes the feed once the view is resumed after a sign-in was started
    lifecycleScope.launch {
      // The block reruns on every return to RESUMED; clearing the flag before refresh makes one
      // sign-in trigger only one reload.
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        with(viewModel) {
          if (isPendingRefresh) {
            isPendingRefresh = false
            refresh()
          }
        }
      }
    }
  }

  fun setViewModel(viewModel: FeedViewModel) {
    this.viewModel = viewModel

    binding.toolbarView.title = viewModel.title

    // The when has no else branch, so adding a FeedThemeState value forces a new icon here.
    binding.toolbarView.setNavigationIcon(
      when (viewModel.themeState) {
        FeedThemeState.LIGHT -> 2131231447
        FeedThemeState.DARK -> 2131231518
        FeedThemeState.TRANSPARENT -> 2131232369
      }
    )

    val image = viewModel.imageItem

    viewModel.themesSource.get(image.eventId)
      .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
      .distinctUntilChanged()
      .flowOn(Dispatchers.Main)
      .onEach { theme ->
        val iconTint = ColorStateList.valueOf(context.toolbarIconTint(theme))
        binding.toolbarView.setTint(iconTint)
      }
      .launchIn(lifecycleScope)
    viewModel.themesSource.background(image.eventId)
      .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
      .distinctUntilChanged()
      .flowOn(Dispatchers.Main)
      .onEach { background ->
        binding.iconView.setBackgroundColor(background.paletteColor)

        binding.iconView.loadImage(background.imageUrl)
      }
      .launchIn(lifecycleScope)


    // Collection stops below STARTED, and distinctUntilChanged drops repeated equal states.
    viewModel.selectedFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
      .distinctUntilChanged()
      .flatMapLatest { state ->
        if (state is FeedPostsStateItem.Posts) {
          // Posts states are re-emitted with each distinct theme title, so the posts view follows
          // title changes without a new selection.
          viewModel.theme(state.feedId)
            .map { it.title }
            .distinctUntilChanged()
            .map { title -> state.copy(title = title) }
        } else {
          flowOf(state)
        }
      }
      .onEach { state ->
        when (state) {
          is FeedPostsStateItem.Error -> {
            // Errors reuse the refreshable state layout, with the message as its title.
            stateViews.showOnly(binding.stateView.root)

            binding.stateView.root.setTitle(state.message)
          }
          is FeedPostsStateItem.Loading -> {
            stateViews.showOnly(binding.progress.root)
          }
          is FeedPostsStateItem.Theme -> {
            stateViews.showOnly(binding.themeView.root)
          }
          is FeedPostsStateItem.Content -> {
            stateViews.showOnly(binding.spaceView.root)
          }
          is FeedPostsStateItem.Posts -> {
            stateViews.showOnly(binding.baseLayout)

            showPosts(state)
          }
          is FeedPostsStateItem.Themes -> {
            stateViews.showOnly(binding.baseLayout)

            showThemes(state)
          }
        }
      }
      .launchIn(lifecycleScope)
  }

  private fun showPosts(state: FeedPostsStateItem.Posts) {
    val title = binding.toolbarView.title
    // The state title fills the toolbar only when it has none; an empty toolbar and state title
    // "X" show "X", while an existing "Y" stays.
    if (title.isNullOrEmpty() && !state.title.isNullOrEmpty()) {
      binding.toolbarView.title = state.title
    }

    // Reuses the posts view if it is already shown, otherwise replaces the current content
    val container = binding.baseLayout
    // Only the first child is checked; the container holds at most one content view.
    val child = if (container.childCount == 0) null else container.getChildAt(0)
    val postsView = if (child is FeedPostsView) {
      child
    } else {
      if (child != null) {
        container.removeAllViews()
      }
      FeedPostsView(context, null).also {
        // The new child is bound to this view's lifecycle before being attached.
        lifecycle.bindChild(it)
        container.addView(it)
      }
    }

    // Resolution passes imageItem, the current state and the child view as parameters, so every
    // Posts emission re-resolves with the latest state.
    postsView.setViewModel(
      postsView.getViewModel<FeedPostsViewModel> { parametersOf(viewModel.imageItem, state, postsView) }
    )
  }

  private fun showThemes(state: FeedPostsStateItem.Themes) {
    // Reuses the themes view if it is already shown, otherwise replaces the current content
    val container = binding.baseLayout
    val child = if (container.childCount == 0) null else container.getChildAt(0)
    // This is the same reuse-or-replace step as showPosts, keyed on FeedThemesView instead.
    val themesView = if (child is FeedThemesView) {
      child
    } else {
      if (child != null) {
        container.removeAllViews()
      }
      FeedThemesView(context).also {
        lifecycle.bindChild(it)
        container.addView(it)
      }
    }

    // The themes child gets a view model built from imageItem, the Themes state and itself.
    themesView.setViewModel(
      themesView.getViewModel<FeedThemesViewModel> { parametersOf(viewModel.imageItem, state, themesView) }
    )
  }
}
