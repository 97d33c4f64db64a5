package com.syrefen.polls.ui.poll

import com.syrefen.R
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.text.platform.j
import app.polls.adapters.CheckItem
import app.polls.adapters.CheckItemAdapter
import app.polls.adapters.InputAdapter
import app.polls.adapters.RatingAdapter
import app.polls.adapters.TextAdapter
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.button.MaterialButton
import flow.o_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent

/**
 * The poll screen: the questions of one poll screen with its button, or the final screen with the
 * retake and results buttons.
 */
class PollView(
  context: o_2,
) : LinearLayout(context, null), FlowNavigator, KoinComponent, LifecycleOwner, ViewModelStoreOwner {

  internal lateinit var viewModel: PollViewModel
    private set

  private val lifecycleOwner = FlowLifecycleOwner()
  private val viewModelStoreOwner = FlowViewModelStoreOwner()

  private val toolbar: Toolbar
  private val content: View
  private val button: MaterialButton
  private val screen: View
  private val titleView: TextView
  private val subtitleView: TextView
  private val retakeButton: MaterialButton
  private val resultsButton: MaterialButton
  private val progress: View
  private val error: ErrorView
  private val containers: List<View>

  /** The rows of the questions list; the adapter shows each change of them. */
  private val items = j(21)

  init {
    LayoutInflater.from(context).inflate(R.layout.biz_polls_view_poll, this)
    toolbar = requireView(R.id.poll_toolbar)
    content = requireView(R.id.poll_content)
    button = requireView(R.id.poll_button)
    screen = requireView(R.id.poll_screen)
    titleView = requireView(R.id.poll_screen_title)
    subtitleView = requireView(R.id.poll_screen_summary)
    retakeButton = requireView(R.id.poll_retake)
    resultsButton = requireView(R.id.poll_results)
    progress = requireView(R.id.poll_progress)
    error = requireView(R.id.poll_error)
    containers = listOf(content, screen, progress, error)

    fitsSystemWindows = true
    orientation = VERTICAL

    with(requireView<RecyclerView>(R.id.poll_container)) {
      layoutManager = LinearLayoutManager(context)
      adapter = r3_2.a(
        items,
        arrayOf(
          TextAdapter(),
          CheckItemAdapter({ item: CheckItem, _: Int -> viewModel.onOptionClicked(item) }),
          InputAdapter { choice, text -> viewModel.onTextChanged(choice, text) },
          RatingAdapter { choice, score -> viewModel.onRatingChanged(choice, score) },
        ),
      )
    }
    error.setOnRefreshListener { viewModel.reloadPoll() }
    retakeButton.setOnClickListener { viewModel.onRetakeButtonClicked() }
  }

  override suspend fun prepare() = Unit

  override fun onEnter() = Unit

  override fun onResume() = Unit

  override fun onPause() = Unit

  override fun onExit() = Unit

  override fun onRemove() = Unit

  override val lifecycle: Lifecycle
    get() = lifecycleOwner.lifecycle

  override val viewModelStore: ViewModelStore
    get() = viewModelStoreOwner.viewModelStore

  fun setViewModel(viewModel: PollViewModel) {
    this.viewModel = viewModel
    toolbar.title = viewModel.args.title
    // Collected only while the lifecycle is at least STARTED; collection restarts after each stop.
    viewModel.uiState
      .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
      .onEach { renderState(it) }
      .launchIn(lifecycleScope)
  }

  private fun show(view: View) = containers.forEach { it.isVisible = it === view }

  private fun renderState(state: PollScreenState) {
    when (state) {
      is PollLoading -> show(progress)

      is ErrorState -> {
        error.setTitle(state.throwable.message)
        show(error)
      }

      is QuestionsState -> {
        show(content)
        toolbar.title = state.title
        button.text = state.button.label
        button.isEnabled = state.button.enabled && !state.progress
        // The listener is replaced on every state so a click always matches the current button
        // kind.
        button.setOnClickListener(PollButtonClickListener(this, viewModel, if (state.button is SubmitButton) 0 else 2))
        items.x(state.items)
      }

      is Complete -> {
        show(screen)
        toolbar.title = state.screenTitle
        titleView.text = state.title
        // A null or empty text makes the view GONE, so blank rows take no space.
        titleView.isGone = state.title.isNullOrEmpty()
        subtitleView.text = state.subtitle
        subtitleView.isGone = state.subtitle.isNullOrEmpty()
        retakeButton.isVisible = state.showRetakeButton
        resultsButton.isVisible = state.showResultsButton
      }
    }
  }

  // Finds a required child view and fails the same way generated view bindings do.
  @Suppress("UNCHECKED_CAST")
  private fun <T : View> requireView(id: Int): T =
    a5_2.a(id, this) as T? ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
