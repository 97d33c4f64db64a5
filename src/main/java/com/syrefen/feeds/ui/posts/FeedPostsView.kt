/*
 * Hosts a tabbed feed of posts above a message input, and serves as its own lifecycle and
 * view-model-store owner by delegating to flow-based owner objects. The constructor inflates the
 * layout, checks that the four required child views exist, links the tab strip to the pager,
 * attaches callbacks to the message input and creates a media picker. setViewModel then subscribes
 * to the view model's flows: tab state rebuilds the tabs, input flows drive the input view while
 * at least STARTED, events open dialogs or switch tabs, and the tint color recolors the input and
 * tabs. The view model must be set before the lifecycle first reaches RESUMED, because the resume
 * hook reads it.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.compose.k_2
import com.syrefen.R as CommonR
import com.syrefen.feeds.R
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.mediapicker.MediaPicker
import com.syrefen.mediapicker.Options as PickerOptions
import com.syrefen.messaging.MessageMarker
import com.syrefen.messaging.MessagesInputView
import com.syrefen.messaging.RepliedMessage
import com.syrefen.pager.TabsPagerAdapter
import com.syrefen.ui.dynamic.ColorStateLists
import com.syrefen.widget.ViewPager
import com.syrefen.withAlpha
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.j0_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.tabs.TabLayout
import compat.ContextServices
import databinding.FragmentFeedPostsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import java.util.UUID
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The context is wrapped in R.style.LocalTheme before reaching the superclass, so inflated
 * children and attribute lookups on this view resolve against that theme.
 */
class FeedPostsView(
    context: Context,
    attrs: AttributeSet?) :
    ConstraintLayout(ContextThemeWrapper(context, R.style.LocalTheme), attrs), KoinComponent,
    LifecycleOwner, ViewModelStoreOwner {

    private val lifecycleOwner = FlowLifecycleOwner()

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner.viewModelStore

    private val binding: FragmentFeedPostsBinding

    private val tabsAdapter: TabsPagerAdapter

    internal val mediaPicker: MediaPicker

    internal lateinit var viewModel: FeedPostsViewModelContract

    /**
     * Holds the tab-text tint collector for the current tab set, so it can be cancelled when the
     * tabs are rebuilt.
     */
    private var tabsJob: Job? = null

    init {
        // this.context is the themed wrapper, while the bare context in this block is the
        // unwrapped constructor parameter, which the picker and input callbacks below receive.
        LayoutInflater.from(this.context).inflate(R.layout.fragment_feed_posts, this)
        val message = a5_2.a(R.id.view_messages_input, this) as MessagesInputView?
        val viewPager = a5_2.a(R.id.view_pager, this) as ViewPager?
        val tabs = a5_2.a(R.id.tabs, this) as TabLayout?
        val gradientBackgroundView = a5_2.a<View>(R.id.view_gradient_background, this)

        // If any view is missing, the first one found missing in the order input, pager, tabs,
        // gradient is reported; for example, with the input present and the pager absent, the
        // message names view_pager.
        if (message == null || viewPager == null || tabs == null || gradientBackgroundView == null) {
            val missingId = if (message == null) {
                R.id.view_messages_input
            } else if (viewPager == null) {
                R.id.view_pager
            } else if (tabs == null) {
                R.id.tabs
            } else {
                R.id.view_gradient_background
            }
            val missingIdName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(missingIdName))
        }
        binding = FragmentFeedPostsBinding(this, message, viewPager, tabs, gradientBackgroundView)

        tabsAdapter = TabsPagerAdapter(viewPager, null)

        // A random UUID is generated on each construction, so every instance of this view passes
        // the picker a different key.
        mediaPicker = MediaPicker(
            context,
            "feed.picker.${UUID.randomUUID()}",
            PickerOptions(),
            this,
            FeedPostsViewCallbacks(this, context)
        )

        // Links the tab strip to the pager, so selecting a tab and swiping pages follow each
        // other.
        binding.tabs.setupWithViewPager(binding.viewPager)

        binding.messagesInput.listener = FeedPostsViewCallbacks(this, context)

        // repeatOnLifecycle runs the block each time the lifecycle enters RESUMED and cancels it
        // when the lifecycle drops below, so onViewResumed fires on every resume.
        lifecycleScope.launch {
            this@FeedPostsView.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                (viewModel as FeedPostsViewModel).onViewResumed()
            }
        }
    }

    fun setViewModel(viewModel: FeedPostsViewModelContract) {

        this.viewModel = viewModel

        val viewModelAs = viewModel as FeedPostsViewModel

        // This collector and the tint collectors are launched without flowWithLifecycle, so they
        // run for as long as lifecycleScope does, not only while STARTED.
        viewModelAs.tabsState.onEach {

            // The common tab always sits at position initialTab (0), and the organizers tab is
            // added at initialTab + 1 (1) only when hasFilter is set.
            val tabsList = buildList {
                add(
                    TabItem(
                        it.commonTabTitle,
                        TabListener(it, viewModel, this@FeedPostsView, initialTab),
                        lifecycle
                    )
                )
                if (it.hasFilter) {
                    add(
                        TabItem(
                            it.organizersTabTitle,
                            TabListener(it, viewModel, this@FeedPostsView, initialTab + 1),
                            lifecycle
                        )
                    )
                }
            }

            tabsAdapter.setTabs(tabsList)

            // With hasFilter false the list holds one tab and the strip is hidden; with two tabs
            // it is shown.
            binding.tabs.isVisible = tabsList.size > 1

            // tabsList is indexed by the strip's tab count, so setTabs must leave the strip with
            // no more tabs than the list holds.
            for (index in 0 until binding.tabs.tabCount) {
                tabsList[index].configureTab(
                    context, j0_2.a(binding.tabs, index)
                )
            }

            // Without cancelling the previous tint collector, each new tab state would leave
            // another collector recoloring the tabs.
            tabsJob?.cancel(null)
            tabsJob = viewModelAs.tintColor.onEach { color ->
                for (index in 0 until binding.tabs.tabCount) {
                    (j0_2.a(binding.tabs, index).customView as? TextView)?.setTextColor(
                        ColorStateList(
                            ColorStateLists.selectedStates, intArrayOf(
                                color, ContextServices.getColor(context, S_2.b(context, R.attr.feedTabTextColor))
                            )
                        )
                    )
                }
            }.launchIn(lifecycleScope)

        }.launchIn(lifecycleScope)

        // The attachment button shows only while the input is visible and no media is picked; for
        // example, input visible with media picked gives true && false, so the button is hidden.
        combine(
            viewModelAs.isInputVisible,
            viewModelAs.pickedMedia,
            ::Pair
        ).flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            binding.messagesInput.setInputVisible(it.first)
            binding.messagesInput.setAttachmentButtonVisible(it.first && it.second == null)
        }.launchIn(lifecycleScope)

        viewModelAs.isSending.flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            binding.messagesInput.setProgressVisible(it)
        }.launchIn(lifecycleScope)

        viewModelAs.isSendEnabled.flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            binding.messagesInput.setSendButtonEnabled(it)
        }.launchIn(lifecycleScope)

        // The picked media, mapped to the input's attachment
        k_2<MessageMarker?>(viewModelAs.pickedMedia, 1).flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            binding.messagesInput.setAttachment(it)
        }.launchIn(lifecycleScope)

        // The message replied to, mapped for the input view
        k_2<RepliedMessage?>(viewModelAs.repliedMessage, 2).flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            binding.messagesInput.setRepliedMessage(it)
        }.launchIn(lifecycleScope)

        viewModelAs.events.flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach {
            // Each event is handled where it arrives, and the three dialogs are built with theme
            // override 0.
            when (it) {
                is ShowMessage -> {
                    val builder = DialogView(context, 0)
                    builder.setTitle(it.message)
                    builder.setMessage(it.description)
                    // A null click listener on OK only dismisses the dialog.
                    builder.setPositiveButton(CommonR.string.Ok, null)
                    builder.create().show()
                }
                is ShowError -> {
                    val builder = DialogView(context, 0)
                    builder.setMessage(y3_2.a(it.error, builder.context))
                    builder.setPositiveButton(CommonR.string.Ok, null)
                    builder.create().show()
                }
                is ShowFirstTab -> {
                    // Selects the first tab only if another tab is selected, so an already
                    // selected first tab is left as it is.
                    if (binding.tabs.selectedTabPosition != initialTab) {
                        binding.tabs.selectTab(binding.tabs.getTabAt(initialTab))
                    }
                }
                is ClearInput -> binding.messagesInput.binding.input.setText(null)
                is ShowAction -> {
                    val action = it.action
                    val builder = DialogView(context, 0)
                    builder.setTitle(CommonR.string.TheQuestionTitle)
                    // The action runs only on Yes; No just dismisses the dialog.
                    builder.setPositiveButton(CommonR.string.Yes) { _, _ -> action.invoke() }
                    builder.setNegativeButton(CommonR.string.Not, null)
                    builder.create().show()
                }
            }
        }.launchIn(lifecycleScope)

        // Tints the input and the tab indicator, uses the tint at alpha 0.12 for ripples, and
        // colors each tab's text with the tint when selected and with the theme's feedTabTextColor
        // otherwise.
        viewModelAs.tintColor.onEach { color ->
            binding.messagesInput.setTint(color)
            binding.tabs.setSelectedTabIndicatorColor(color)
            binding.tabs.setTabRippleColor(ColorStateList.valueOf(color.withAlpha(.12f)))
            for (index in 0 until binding.tabs.tabCount) {
                (j0_2.a(binding.tabs, index).customView as? TextView)?.setTextColor(
                    ColorStateList(
                        ColorStateLists.selectedStates, intArrayOf(
                            color, ContextServices.getColor(context, S_2.b(context, R.attr.feedTabTextColor))
                        )
                    )
                )
            }
        }.launchIn(lifecycleScope)
    }

    companion object {
        /**
         * Position of the common tab; ShowFirstTab selects this index.
         */
        private const val initialTab = 0
    }
}
