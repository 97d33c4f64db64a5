/*
 * A poll screen built as a LinearLayout: the constructor inflates the layout, collects its child
 * views into a LayoutBinding, wires click listeners and sets up the question list. setViewModel
 * must be called next. It stores the view model, sets the toolbar, and collects uiState and events
 * while the screen is at least STARTED. renderState shows one container per screen state, and
 * renderEvent shows dialogs or a record snackbar. Navigation callbacks reload the poll on pause
 * when needsRefresh is set and dismiss the snackbar on exit. The companion functions send image
 * taps from list items to the image viewer.
 */
package com.syrefen.polls.ui.poll

import com.syrefen.R
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrefen.ImageViewerCallback
import com.syrefen.auth.common.DialogButtonClickListener
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.imageviewer.ImageViewerKey
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView
import com.syrefen.ui.view.UnavailableDataView
import com.syrefen.view.addBackPressedHandler
import com.syrefen.view.fadeIn
import com.syrefen.view.linearLayoutManager
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.syrefen.view.showOnly
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.minyushov.adapter.a_2
import app.polls.adapters.DescriptionDelegate
import app.polls.adapters.DescriptionItem
import app.adapters.DividerDelegate
import app.polls.adapters.ImageAdapter as ImageDelegate
import app.polls.adapters.ImageItem
import app.polls.adapters.ImageMultipleChoiceDelegate
import app.polls.adapters.ImageMultipleChoiceItem
import app.polls.adapters.ImageSingleChoiceDelegate
import app.polls.adapters.ImageSingleChoiceItem
import app.polls.adapters.InputAdapter as InputDelegate
import app.polls.adapters.CheckItemAdapter as MultipleChoiceDelegate
import app.polls.adapters.RatingAdapter
import app.polls.adapters.CheckItemAdapter as SingleChoiceDelegate
import app.polls.adapters.TextAdapter as TextDelegate
import errorbinding.ErrorBinding
import fade.FadeInEndAction
import flow.o_2 as FlowKey
import headerbinding.HeaderBinding
import kotlinx.coroutines.flow.launchIn
import com.syrefen.polls.ui.poll.PollViewClickListener as PollClickListener
import com.syrefen.polls.ui.poll.PollViewRefreshLambda as PollViewAction
import com.syrefen.polls.ui.poll.PollViewCallback as PollItemCallback
import kotlinx.coroutines.flow.onEach
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import pollbinding.LayoutBinding
import progressbinding.ProgressBinding
import record.RecordDelegate
import record.RecordSnackbar
import screenbinding.PollScreenBinding as ScreenBinding
import snackbarbinding.SnackbarBinding
import snackbarcallback.RecordContentCallback
import snackbartext.SnackbarTexts

class PollView(
  context: FlowKey,
) : LinearLayout(context, null), FlowNavigator, KoinComponent, LifecycleOwner, ViewModelStoreOwner {

  /**
   * When set, the next onPause reloads the poll once and clears it.
   */
  internal var needsRefresh: Boolean = false
  /**
   * Set only by setViewModel; reading it earlier throws UninitializedPropertyAccessException, so
   * setViewModel must run before any onPause with needsRefresh set.
   */
  internal lateinit var viewModel: PollViewModelContract
  /**
   * Holds the most recent record snackbar so that onExit and the Complete state can dismiss it;
   * each ShowRecord event overwrites it.
   */
  private var snackbar: RecordSnackbar? = null

  /**
   * lifecycle and viewModelStore delegate to these two objects, and lifecycleScope in setViewModel
   * runs on this lifecycle.
   */
  private val lifecycleOwner = FlowLifecycleOwner()
  private val viewModelStoreOwner = FlowViewModelStoreOwner()
  private val binding: LayoutBinding
  /**
   * The viewer is resolved from Koin on the first image tap, not during construction.
   */
  private val imageViewerLazy: Lazy<ImageViewerCallback>

  /**
   * The list passed to showOnly in renderState, together with the view to display.
   */
  private val containers: List<ViewGroup>
  /**
   * The same instance goes to ItemSpacingDecoration, to the adapter built by buildAdapter, and
   * receives state.items in renderState, so all three share it.
   */
  private val decorationState: j

  private val imageViewer: ImageViewerCallback
    get() = imageViewerLazy.value

  /**
   * The layout must be inflated first, because every requireView call below searches the inflated
   * children.
   */
  init {
    val layoutInflater = LayoutInflater.from(context)
    layoutInflater.inflate(R.layout.biz_polls_view_poll, this)

    // These lookups search under screenRoot rather than under this view.
    val screenRoot = requireView<View>(R.id.screen)
    val iconView = screenRoot.requireView<ImageView>(android.R.id.icon)
    val firstActionButton = screenRoot.requireView<MaterialButton>(2131364707)
    val secondActionButton = screenRoot.requireView<MaterialButton>(2131365789)
    val thirdActionButton = screenRoot.requireView<MaterialButton>(2131365790)
    val scoreContainer = screenRoot.requireView<LinearLayout>(2131365869)
    val scoreView = screenRoot.requireView<TextView>(2131365870)
    val subtitleView = screenRoot.requireView<TextView>(android.R.id.summary)
    val titleView = screenRoot.requireView<TextView>(android.R.id.title)
    // Throws ClassCastException if the screen root is not a ConstraintLayout.
    val screenLayout = screenRoot as ConstraintLayout
    val screen = ScreenBinding(
      screenLayout,
      iconView,
      firstActionButton,
      secondActionButton,
      thirdActionButton,
      scoreContainer,
      scoreView,
      subtitleView,
      titleView,
    )

    val frame = requireView<FrameLayout>(R.id.frame)
    val button = requireView<MaterialButton>(R.id.button)
    val empty = requireView<TextView>(R.id.empty)
    val errorView = requireView<ErrorView>(R.id.error)
    val error = ErrorBinding(errorView, 10)
    val unavailable = requireView<UnavailableDataView>(R.id.unavailable)
    val progressLayout = requireView<FrameLayout>(android.R.id.progress)
    val progress = ProgressBinding(progressLayout, 10)
    val container = requireView<RecyclerView>(R.id.container)
    val content = requireView<ConstraintLayout>(R.id.content)
    val toolbar = requireView<Toolbar>(R.id.toolbar)
    val header = HeaderBinding.bind(requireView(R.id.header))

    binding = LayoutBinding(
      this,
      screen,
      frame,
      button,
      empty,
      error,
      unavailable,
      progress,
      container,
      content,
      toolbar,
      header,
    )

    // SYNCHRONIZED means the Koin lookup runs at most once, even if several threads reach it
    // together.
    imageViewerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    containers = listOf<ViewGroup>(progressLayout, errorView, header.root, screenLayout, content)
    decorationState = j(21)

    fitsSystemWindows = true
    orientation = VERTICAL

    // The toolbar, header action and three screen buttons all use PollClickListener and differ
    // only in the integer passed (4, 2, 3, 0, 1).
    with(binding.toolbar) {
      setNavigationOnClickListener(PollClickListener(this@PollView, context, 4))
    }

    with(binding.header.title) {
      setText(R.string.biz_polls_poll_reviewTitle)
    }

    with(binding.header.actionView) {
      setOnClickListener(PollClickListener(this@PollView, context, 2))
    }

    with(binding.error.root) {
      setOnRefreshListener(PollViewAction(this@PollView, 1))
    }

    thirdActionButton.setOnClickListener(PollClickListener(this, context, 3))
    secondActionButton.setOnClickListener(PollClickListener(this, context, 0))
    firstActionButton.setOnClickListener(PollClickListener(this, context, 1))

    // The adapter is built with decorationState, so list content comes from what renderState
    // pushes into it.
    with(binding.container) {
      setHasFixedSize(true)
      addItemDecoration(ItemSpacingDecoration(decorationState))
      layoutManager = linearLayoutManager(context)
      adapter = buildAdapter(context)
    }
  }

  /**
   * Of these navigation callbacks, only onPause and onExit do any work.
   */
  override suspend fun prepare() = Unit

  override fun onEnter() = Unit

  override fun onResume() = Unit

  /**
   * The flag is cleared before reloading, so a single request causes a single reload.
   */
  override fun onPause() {
    if (needsRefresh) {
      needsRefresh = false
      viewModel.reloadPoll()
    }
  }

  /**
   * The record snackbar has indefinite duration, so it would stay on screen after exit unless
   * dismissed here.
   */
  override fun onExit() {
    snackbar?.dismiss()
  }

  override fun onRemove() = Unit

  /**
   * imageViewerLazy resolves the image viewer from the Koin instance returned here.
   */
  override fun getKoin(): Koin = C5.a()

  override val lifecycle: Lifecycle
    get() = lifecycleOwner.lifecycle

  override val viewModelStore: ViewModelStore
    get() = viewModelStoreOwner.viewModelStore

  /**
   * The back-press handler is registered on each attach and uses PollViewAction with 0, while the
   * error refresh uses 1.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    addBackPressedHandler(this, PollViewAction(this, 0))
  }

  /**
   * Calling this again replaces the view model but does not cancel collectors launched by earlier
   * calls.
   */
  fun setViewModel(viewModel: PollViewModelContract) {
    this.viewModel = viewModel

    with(binding) {
      val args = viewModel.args
      toolbar.title = args.title
      toolbar.setNavigationIcon(
        when (args.viewMode.ordinal) {
          0 -> 2131231447
          1 -> 2131231518
          2 -> 2131232369
          else -> throw NoWhenBranchMatchedException()
        },
      )
    }

    with(viewModel) {
      // flowWithLifecycle stops collection when the lifecycle drops below STARTED and starts it
      // again on return, so states emitted meanwhile are collected only if the flow still offers
      // them.
      uiState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .onEach { renderState(it, viewModel) }
        .launchIn(lifecycleScope)

      events
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .onEach { renderEvent(it) }
        .launchIn(lifecycleScope)
    }
  }

  /**
   * Only the Empty, Unavailable, QuestionsState and Complete states log an event, and they log on
   * every emission, so a repeated QuestionsState logs "Polls: Poll screen" each time.
   */
  private fun renderState(state: PollScreenState, viewModel: PollViewModelContract) {
    when (state) {
      is PollLoading -> containers.showOnly(binding.header.root)

      is ErrorState -> {
        // The error view is given the throwable before it is shown.
        A3_2.a(binding.error.root, state.throwable)
        containers.showOnly(binding.error.root)
      }

      is Empty -> {
        containers.showOnly(binding.empty)
        viewModel.logEvent(
          "Polls: Poll empty",
        )
      }

      is Unavailable -> {
        containers.showOnly(binding.unavailable)
        binding.unavailable.title.text = state.title
        // The unavailable view fades in after its title is set, with FadeInEndAction running when
        // the fade ends.
        binding.unavailable.fadeIn(endAction = FadeInEndAction(binding.unavailable, 0))
        viewModel.logEvent(
          "Polls: Poll not available",
        )
      }

      is QuestionsState -> {
        containers.showOnly(binding.content)

        binding.toolbar.setTitle(state.title)

        with(binding.button) {
          text = state.button.label

          // The listener is replaced on every render, and the button subtype decides which integer
          // (0, 1 or 2) PollButtonClickListener receives.
          when (state.button) {
            is ContinueButton -> setOnClickListener(PollButtonClickListener(this@PollView, viewModel, 0))
            is SubmitButton -> setOnClickListener(PollButtonClickListener(this@PollView, viewModel, 1))
            is FinishButton -> setOnClickListener(PollButtonClickListener(this@PollView, viewModel, 2))
          }

          // While progress is true, the button shows its loading state and setButtonIcon is
          // skipped, so the enabled flag is applied only once progress is false.
          if (state.progress) {
            setLoading()
          } else {
            setButtonIcon(enabled = state.button.enabled)
          }
        }

        // The new question items go into the shared decorationState, the same object the adapter
        // and the spacing decoration were built with.
        decorationState.x(state.items)

        viewModel.logEvent(
          "Polls: Poll screen",
        )
      }

      is Complete -> {
        // Any record snackbar from the questions is dismissed before the final screen appears.
        snackbar?.dismiss()

        containers.showOnly(binding.screen.root)

        binding.toolbar.title = state.screenTitle

        with(binding.screen) {
          titleView.text = state.title
          // Null and empty text both hide the view; for example, a subtitle of "" leaves
          // subtitleView gone.
          titleView.isGone = state.title.isNullOrEmpty()

          subtitleView.text = state.subtitle
          subtitleView.isGone = state.subtitle.isNullOrEmpty()

          detailView.text = state.score
          detailContainer.isGone = state.score.isNullOrEmpty()

          // setImageResource runs even when the icon is 0, but the view is then hidden.
          iconView.setImageResource(state.icon)
          iconView.isVisible = state.icon != 0

          actionView.isVisible = state.showRetakeButton

          counterView.isVisible = state.showResultsButton

          toolbarView.isVisible = state.showContinueButton

          // While the continue button shows loading, the retake and results buttons are disabled
          // so they cannot be pressed at the same moment; otherwise all three are re-enabled.
          if (state.showContinueProgress) {
            toolbarView.setLoading()
            actionView.isEnabled = false
            counterView.isEnabled = false
          } else {
            toolbarView.setButtonIcon()
            actionView.isEnabled = true
            counterView.isEnabled = true
          }
        }

        viewModel.logEvent(
          "Polls: Final screen",
        )
      }

      is Progress -> containers.showOnly(binding.progress.root)
    }
  }

  /**
   * The when statement handles the ShowDialog and ShowRecord event types.
   */
  private fun renderEvent(event: PollViewEvent) {
    when (event) {

      is ShowDialog -> {
        val viewContext = context
        val dialog = MaterialAlertDialogBuilder(viewContext)
        dialog.setTitle(event.title)
        dialog.setMessage(event.message)

        val action = event.action
        // Without an action, the positive button has a null listener, which in AlertDialog only
        // dismisses the dialog.
        if (action != null) {
          dialog.setPositiveButton(
            event.label,
            DialogButtonClickListener(action, 3),
          )
        } else {
          dialog.setPositiveButton(
            event.label,
            null,
          )
        }

        dialog.create().show()
      }

      is ShowRecord -> {
        val frame = binding.frame
        val record = event.data
        val layoutInflater = LayoutInflater.from(frame.context)
        // The snackbar content is inflated with frame as its parent, and frame is also the view
        // the snackbar is attached to.
        val contentBinding = SnackbarBinding.inflate(layoutInflater, frame)

        with(contentBinding) {
          title.text = record.title

          SnackbarTexts.setText(this, record.text)

          icon.setImageResource(record.icon)
          iconBackground.backgroundTintList = ColorStateList.valueOf(record.color)
        }

        val recordSnackbar = RecordSnackbar(frame, contentBinding, RecordContentCallback(contentBinding))
        // With LENGTH_INDEFINITE the snackbar stays until it is dismissed, which happens in onExit
        // or in the Complete state.
        recordSnackbar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
        // Anchoring to binding.button places the snackbar above the main poll button;
        // setAnchorView returns the same snackbar, which is then stored.
        val anchoredSnackbar = recordSnackbar.setAnchorView(binding.button)
        anchoredSnackbar.show()
        snackbar = anchoredSnackbar
      }
    }
  }

  /**
   * Eleven item delegates are combined with decorationState. SingleChoiceDelegate and
   * MultipleChoiceDelegate are both CheckItemAdapter and differ only in their PollItemCallback
   * index (0 or 1). The image and description delegates route taps to the companion handlers.
   */
  private fun buildAdapter(context: FlowKey) =
    r3_2.a(
      decorationState,
      arrayOf<a_2<*, *>>(
        ImageDelegate(ImageClickCallback(this, context, 0)),
        TextDelegate(),
        SingleChoiceDelegate(PollItemCallback(this, 0)),
        MultipleChoiceDelegate(PollItemCallback(this, 1)),
        InputDelegate(PollItemCallback(this, 2)),
        ImageSingleChoiceDelegate(PollItemCallback(this, 3), ChoiceImageClickCallback(this, context, 0)),
        ImageMultipleChoiceDelegate(PollItemCallback(this, 4), ChoiceImageClickCallback(this, context, 1)),
        DescriptionDelegate(ImageClickCallback(this, context, 1)),
        DividerDelegate(),
        RecordDelegate(),
        RatingAdapter(PollItemCallback(this, 5)),
      ),
    )

  // Finds a required child view and fails the same way generated view bindings do.
  @Suppress("UNCHECKED_CAST")
  private fun <T : View> View.requireView(id: Int): T {
    // The cast is unchecked on the erased T, so a view of the wrong type fails with
    // ClassCastException at the call site, not here.
    val view = a5_2.a<View>(id, this)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    return view as T
  }

  /**
   * The four click handlers differ only in which item field supplies the image URL.
   */
  companion object {

    /** Opens the image viewer (its Koin implementation makes the key) on the image. */
    private fun ImageViewerCallback.showImage(context: FlowKey, imageUrl: String) =
      flow.Flow.get(context).set((this as ImageViewerKey.Factory).of("", imageUrl, false))

    /**
     * ImageItem provides its URL as item.image rather than imageUrl.
     */
    @JvmStatic
    internal fun onImageClicked(view: PollView, context: FlowKey, item: ImageItem) {
      view.imageViewer.showImage(context, item.image)
    }

    @JvmStatic
    internal fun onSingleChoiceImageClicked(view: PollView, context: FlowKey, item: ImageSingleChoiceItem) {
      view.imageViewer.showImage(context, item.imageUrl)
    }

    @JvmStatic
    internal fun onMultipleChoiceImageClicked(view: PollView, context: FlowKey, item: ImageMultipleChoiceItem) {
      view.imageViewer.showImage(context, item.imageUrl)
    }

    @JvmStatic
    internal fun onDescriptionImageClicked(view: PollView, context: FlowKey, item: DescriptionItem) {
      view.imageViewer.showImage(context, item.imageUrl)
    }
  }
}
