/*
 * Screen view for one quest's stages. It owns its lifecycle and view-model store through flow
 * owners, and inflates a layout whose list adapter and decorations share itemState. After
 * setViewModel it collects the view model's state and events while at least STARTED. States choose
 * which overlay is visible and send items to itemState; events either go to a QuestComplete or
 * show an alert dialog. setViewModel must run before onResume or any click, because viewModel is
 * lateinit.
 */
package com.syrefen.quests.quest

import com.syrefen.R
import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CardDelegate
import app.adapters.DividerDelegate
import app.adapters.ImageTextDelegate
import app.adapters.LabelDelegate
import app.adapters.ProgressItemDelegate
import app.adapters.QuestCoverDelegate
import app.adapters.StageItem
import app.adapters.StageItemDelegate
import layoutbinding.AttachmentLayoutBinding
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.quests.QuestSource
import com.syrefen.streams.ui.selector.SpacingDecoration
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView
import com.syrefen.view.linearLayoutManager
import com.syrefen.view.showOnly
import com.syrefen.view.hideAll
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import app.divider.SeparatorDecoration
import layoutbinding.ErrorLayoutBinding
import ui3.ExpandableTextAdapter
import flow.a_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import layoutbinding.QuestCourseBinding as ItemAttachmentBinding
import com.syrefen.quests.quest.QuestEvent as QuestPresenter
import layoutbinding.ProgressLayoutBinding
import app.questcomplete.QuestComplete

/**
 * lifecycleScope and flowWithLifecycle in this view follow FlowLifecycleOwner's lifecycle, through
 * the overrides below.
 */
class QuestView(context: ContextThemeWrapper): LinearLayout(context), FlowNavigator, LifecycleOwner, ViewModelStoreOwner {

    /**
     * This is a getter, so it reads lifecycleOwner when called, even though that field is declared
     * further down.
     */
    override val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle

    override val viewModelStore: ViewModelStore get() = viewModelStoreOwner.viewModelStore

    /**
     * Only setViewModel sets this. onResume and the click handlers cast it to QuestViewModel, so
     * they throw if it was never set or holds another QuestEvent type.
     */
    private lateinit var viewModel: QuestPresenter

    private val lifecycleOwner = FlowLifecycleOwner()

    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    /**
     * Inflates the layout into this view, then looks up each required child by id. A missing child
     * throws before construction finishes.
     */
    private val binding: ItemAttachmentBinding = run {

        inflate(context, R.layout.fragment_quests_course, this)

        val errorBinding = ErrorLayoutBinding(requireChild<ErrorView>(R.id.errorView), 10)
        val list = requireChild<RecyclerView>(android.R.id.list)
        val progressBinding = ProgressLayoutBinding(requireChild<FrameLayout>(android.R.id.progress), 10)
        val titleView = requireChild<TextView>(R.id.titleView)
        val toolbar = requireChild<Toolbar>(R.id.toolbar)
        val attachmentBinding = AttachmentLayoutBinding.bind(requireChild<View>(R.id.attachmentInclude))

        ItemAttachmentBinding(
            this@QuestView,
            errorBinding,
            list,
            progressBinding,
            titleView,
            toolbar,
            attachmentBinding
        )
    }

    /**
     * showOnly and hideAll in onState toggle these views as a group. The RecyclerView is not in
     * this list, so those calls never change its visibility.
     */
    private val contentViews = listOf(
        binding.progressDelegate.target,
        binding.errorDelegate.target,
        binding.attachmentBinding.attachmentView,
        binding.titleView
    )

    /**
     * The same object goes to both decorations and to the adapter, and onState gives it each
     * loaded item list.
     */
    private val itemState = androidx.compose.ui.text.platform.j(21)

    init {

        fitsSystemWindows = true
        orientation = VERTICAL
        binding.attachmentBinding.attachmentTitle.setText(R.string.no_stages_title)
        binding.list.layoutManager = linearLayoutManager(context)
        binding.list.addItemDecoration(SpacingDecoration(itemState, 2))
        binding.list.addItemDecoration(SeparatorDecoration(context, itemState))

        // Only the image-text and stage delegates get click handlers. Each handler launches in
        // lifecycleScope because the work it calls suspends, and it reads viewModel, so a click
        // before setViewModel throws.
        binding.list.adapter = r3_2.a(
            itemState,
            QuestCoverDelegate(),
            ImageTextDelegate({ _, _ -> lifecycleScope.launch { showDialog(viewModel, context) } }, null, 2),
            ExpandableTextAdapter(),
            ProgressItemDelegate(),
            CardDelegate(),
            StageItemDelegate({ item, _ -> lifecycleScope.launch { clickStage(item as StageItem, context) } }, null, 2),
            LabelDelegate(),
            DividerDelegate()
        )
    }

    // Finds a child of the inflated layout or fails with the missing view's resource name.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T =
        a5_2.a(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Reloads only when the view model reports loaded. The flag is cleared before reloadQuest, so
     * a later resume reloads again only after something sets loaded back to true.
     */
    override fun onResume() {

        val viewModel = viewModel as QuestViewModel

        if (viewModel.loaded) {

            viewModel.loaded = false
            viewModel.reloadQuest()
        }
    }

    /**
     * The remaining navigator callbacks do nothing for this screen.
     */
    override suspend fun prepare() {
    }

    override fun onEnter() {
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
    }

    /**
     * Every call adds three new launchIn collectors, so calling it twice would collect each flow
     * twice.
     */
    fun setViewModel(viewModel: QuestPresenter) {

        this.viewModel = viewModel

        with(viewModel as QuestViewModel) {

            binding.toolbar.apply {

                setTitle(course.title)

                // If QuestSource gains a value, this when stops being exhaustive and fails to
                // compile until the new value is given an icon.
                setNavigationIcon(
                    when (course.source) {
                        QuestSource.MENU, QuestSource.MY, QuestSource.PUSH, QuestSource.TRACK,
                        QuestSource.URN -> R.drawable.ic_keyboard_arrow_left
                    }
                )
            }

            binding.errorDelegate.target.setOnRefreshListener {

                viewModel.reloadQuest()
            }

            binding.attachmentBinding.attachmentButton.setOnClickListener {

                lifecycleScope.launch { this@QuestView.authorize(viewModel) }
            }

            // Events are collected only while at least STARTED. Each one is cast to QuestListItem,
            // which throws for any other type.
            events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { this@QuestView.onEvent(it as QuestListItem, viewModel) }
                .launchIn(lifecycleScope)

            state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { this@QuestView.onState(it) }
                .launchIn(lifecycleScope)

            // This flow is collected only for its side effects. flowOn moves its upstream onto
            // M_2.b, and collection stops whenever the lifecycle drops below RESUMED.
            stageUpdates()
                .flowOn(M_2.b)
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .launchIn(lifecycleScope)
        }
    }

    /**
     * For QuestDetails, builds a QuestComplete from the course's id, track id and subtitle plus
     * the event's name, title and text, and passes it to a_2.c(context).e. QuestAlert becomes a
     * dialog, and any other item is ignored.
     */
    private suspend fun onEvent(event: QuestListItem, viewModel: QuestPresenter) {

        when (event) {

            is QuestDetails -> {

                val course = (viewModel as QuestViewModel).course

                a_2.c(context).e(
                    QuestComplete(
                        course.questId,
                        event.questName,
                        event.title,
                        event.text,
                        course.trackId,
                        course.subtitle
                    )
                )
            }

            is QuestAlert -> {

                val dialog = DialogView(context, 0)
                dialog.setTitle(event.title)
                dialog.setMessage(event.message)

                val action = event.action

                // An AlertDialog button closes the dialog even with a null listener, so without an
                // action the button only dismisses.
                if (action != null) {
                    dialog.setPositiveButton(event.button, DialogInterface.OnClickListener { _, _ -> action() })
                } else {
                    dialog.setPositiveButton(event.button, null)
                }

                dialog.create().show()
            }
        }
    }

    /**
     * A loaded state hides all four overlays so only the list remains, then updates the title and
     * items. Error, empty, progress and loading states each show exactly one overlay, and unknown
     * states change nothing.
     */
    private suspend fun onState(questState: QuestState) = when (questState) {

        is QuestLoaded -> {

            contentViews.hideAll()

            binding.toolbar.setTitle(questState.title)

            // Items arrive after the overlays are hidden, so the list is refilled behind an
            // already-cleared screen.
            itemState.x(questState.items)

            // Unit gives this branch the same type as the others in the expression body.
            Unit
        }

        is QuestLoadError -> {

            // The error is applied to the error view before it becomes the only visible overlay.
            A3_2.a(binding.errorDelegate.target, questState.error)
            contentViews.showOnly(binding.errorDelegate.target)

            Unit
        }

        is EmptyState -> contentViews.showOnly(binding.attachmentBinding.attachmentView)

        is ProgressState -> contentViews.showOnly(binding.progressDelegate.target)

        is LoadingState -> contentViews.showOnly(binding.titleView)

        else -> Unit
    }

    /**
     * Sends the clicked stage and the click's context to the view model.
     */
    private suspend fun clickStage(item: StageItem, context: Context) {

        val viewModel = viewModel as QuestViewModel

        viewModel.onStageClicked(item, context)
    }

    /**
     * Handler for the attachment button: sends this view's context to the view model's authorize.
     */
    private suspend fun authorize(viewModel: QuestPresenter) {

        val context = context
        val viewModel = viewModel as QuestViewModel

        viewModel.authorize(context)
    }

    /**
     * Emits a QuestAlert onto the view model's events instead of showing a dialog directly. The
     * collector set up in setViewModel shows it through onEvent, and only while the lifecycle is
     * at least STARTED.
     */
    private suspend fun showDialog(viewModel: QuestPresenter, context: Context) {

        with(viewModel as QuestViewModel) {

            events.emit(
                QuestAlert(
                    context.getString(R.string.no_stages_quest_completed),
                    context.getString(R.string.no_stages_congratulations),
                    context.getString(R.string.no_stages_completed_message)
                )
            )
        }
    }
}
