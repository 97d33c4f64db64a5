/*
 * Shows one feed's posts as a RecyclerView with loading, error and empty states, and turns the
 * view model's flows into screen updates. The view acts as its own LifecycleOwner and
 * ViewModelStoreOwner, observes that lifecycle, and tells the feeds repository when the tab
 * becomes visible or hidden. setViewModel must run before the lifecycle reaches resume, because
 * the view model is a lateinit that onResume and onPause read. User actions from the list, the
 * state containers and the buttons all go to the view model through small private forwarding
 * methods.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.text.platform.j
import androidx.core.text.buildSpannedString
import androidx.core.text.italic
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.H_2
import androidx.swiperefreshlayout.widget.SwipeLayout
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.feeds.FeedStyle
import com.syrefen.feeds.R
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.lifecycle.runOnDestroy
import com.syrefen.messaging.MessageItemListener
import com.syrefen.messaging.delegates.IncomingMessageDelegate
import com.syrefen.messaging.delegates.OutgoingMessageDelegate
import androidxx.core.view.awaitLayout
import com.syrefen.ui.recycler.RecyclerViewUtils
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet as SessionsAdapter
import com.syrefen.ui.widget.highlight
import com.syrefen.view.bounce
import com.syrefen.view.bounceStop
import com.syrefen.view.linearLayoutManager
import com.syrefen.view.setViewState
import com.syrefen.view.showVertical
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat as ColorCompat
import databinding.FeedPostsTabViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import feedactions.PostActions
import feedposts.PostDelegate
import feedposts.PostItemDecoration
import io.sentry.Z0_2
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Its lifecycle and view-model store come from the delegated Flow owners, so every lifecycleScope
 * and flowWithLifecycle below follows that delegated lifecycle rather than an Activity's or
 * Fragment's.
 */
class PostsTabView(context: Context) : FrameLayout(context, null), DefaultLifecycleObserver,
    LifecycleOwner by FlowLifecycleOwner(), ViewModelStoreOwner by FlowViewModelStoreOwner() {
    /**
     * Inflating with this as the parent attaches the layout into this FrameLayout right away.
     */
    private val binding = FeedPostsTabViewBinding.inflate(LayoutInflater.from(this.context), this)

    // Only one of these is visible at a time, see setViewState.
    private val containers = listOf(binding.progressBinding.root, binding.errorBinding.root, binding.emptyBinding.container)

    /**
     * The same helper instance goes to the adapter and to the list-style PostItemDecoration, so
     * both work from one source.
     */
    private val adapterHelper = j(21)

    /**
     * Cleared in onDestroyed so the view drops this reference when its lifecycle ends.
     */
    internal var sessionsAdapter: SessionsAdapter? = null

    /**
     * Kept so a style change can remove the old decoration before it sets up the new layout.
     */
    private var postItemDecoration: PostItemDecoration? = null

    /**
     * Kept so the old listener can be removed before a new one is added for the new layout
     * manager.
     */
    private var postsScrollListener: PostsScrollListener? = null

    /**
     * Set only by setViewModel, and reading it earlier throws
     * UninitializedPropertyAccessException. Every forwarding method and both lifecycle callbacks
     * depend on it.
     */
    internal lateinit var viewModel: FeedPostsTabActions

    init {
        // Pulling to refresh on the error container asks the view model to retry.
        binding.errorBinding.root.setOnRefreshListener { onRetry() }
        with(binding.emptyBinding) {
            label.setText(R.string.feed_empty_message)
            button.setOnClickListener { onEmptyAction() }
        }
        // The callbacks are passed by position, so their order must match PostActions' parameter
        // order. Each one forwards to the private method of the same purpose.
        val actions = PostActions(
            { post -> onAvatarClick(context, post) },
            { post -> onLikeClick(post) },
            { post -> onItemClick(context, post) },
            { post -> onSmallAssetClick(context, post) },
            { post -> onLargeAssetClick(context, post) },
            { post -> onProfileClick(post) },
            { post -> onChangeFilter(post) },
            { onGoToLogin(context) },
            { post -> onAttendeeFilterClick(post) },
            { post -> onDeleteClick(post) },
        )
        // Message-style items share these callbacks. The video and copy-raw actions do nothing
        // here.
        actions.messageActions = MessageItemListener(
            onPostImageClick = PostsTabLinkHandler(this, context, 2),
            onShowLinkClick = PostsTabLinkHandler(this, context, 0),
            onShowVideo = {},
            onCopyRawClick = {},
            onShowDocument = PostsTabClickHandler(this, context, 2),
            onUserClick = PostsTabLinkHandler(this, context, 1),
            onLikeLongClick = PostsTabClickHandler(this, context, 1),
            onShowExpertClick = PostsTabClickHandler(this, context, 3),
            onReplyClick = PostsTabClickHandler(this, context, 6),
            onShowMoreButtonClick = PostsTabClickHandler(this, context, 7),
            onLoadPreview = PostsTabClickHandler(this, context, 4),
        )
        // The italic "edited" and "deleted" labels are built once and shared by all three item
        // delegates.
        val postTexts = Z0_2(
            buildSpannedString { italic { append(context.getString(R.string.feed_post_edited)) } },
            buildSpannedString { italic { append(context.getString(R.string.feed_post_deleted)) } },
        )
        // One adapter serves three kinds of items: posts, incoming messages and outgoing messages.
        // All three delegates get the same texts and actions.
        binding.listView.adapter = r3_2.a(
            adapterHelper,
            PostDelegate(context, postTexts, actions),
            IncomingMessageDelegate(context, postTexts, actions),
            OutgoingMessageDelegate(context, postTexts, actions),
        )

        // Which edge the pull starts from is set later per feed style in setViewModel. Here only
        // the colour and the refresh handler are set.
        with(binding.swipeLayout) {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener(PostsRefreshListener(this@PostsTabView))
        }

        binding.errorBinding.root.setOnRefreshListener { onRetry() }
        binding.emptyBinding.button.setOnClickListener { onEmptyAction() }
        // The smashed filter button and the action view both reload the posts.
        binding.smashedFilterButton.setOnClickListener { onPostsReload() }
        binding.actionView.setOnClickListener { onPostsReload() }

        // Registering itself makes onPause and onResume run on this view's own lifecycle.
        lifecycle.addObserver(this)

        // Runs when the lifecycle is destroyed. After that, the lifecycleScope collectors are
        // cancelled too.
        lifecycle.runOnDestroy(::onDestroyed)
    }

    /**
     * Marks the posts hidden, drops any attendee filter and clears the repository's current feed.
     * It then reports the feed as read up to the newest loaded post date. For example, with posts
     * dated t1, t3 and t2, the date passed is t3. If nothing has loaded yet, the date is null.
     */
    override fun onPause(owner: LifecycleOwner) {
        with(viewModel as FeedPostsTabViewModel) {
            isPostsVisible.value = false
            attendeeFilter.value = null
            val postsFeed = args.feed
            val date = loadedPosts.value?.maxOfOrNull { it.date }
            feedsRepository.currentFeed.value = null
            feedsRepository.readFeed(postsFeed, date)
        }
    }

    /**
     * Mirrors onPause but makes this tab's feed the current one and keeps the attendee filter. It
     * reports the same newest-post date.
     */
    override fun onResume(owner: LifecycleOwner) {
        with(viewModel as FeedPostsTabViewModel) {
            isPostsVisible.value = true
            val postsFeed = args.feed
            val date = loadedPosts.value?.maxOfOrNull { it.date }
            feedsRepository.currentFeed.value = postsFeed
            feedsRepository.readFeed(postsFeed, date)
        }
    }

    /**
     * Expects a FeedPostsTabViewModel, because each block below casts to it. Each collector uses
     * flowWithLifecycle, so it collects only while the lifecycle is at least STARTED, and launchIn
     * ties it to lifecycleScope.
     */
    fun setViewModel(viewModel: FeedPostsTabActions) {
        this.viewModel = viewModel

        with(viewModel as FeedPostsTabViewModel) {
            // Null styles are skipped. Each style change first detaches the previous decoration
            // and scroll listener, then installs a fresh layout manager.
            feedStyle.flowWithLifecycle(lifecycle).filterNotNull().onEach {
                postItemDecoration?.let { binding.listView.removeItemDecoration(it) }
                postItemDecoration = null
                postsScrollListener?.let { binding.listView.removeOnScrollListener(it) }
                val manager: LinearLayoutManager
                when (it) {
                    // The list style lays out top to bottom, adds the item decoration and starts
                    // the pull from the top.
                    FeedStyle.LIST -> {
                        manager = linearLayoutManager(context, reverseLayout = false)
                        binding.listView.run {
                            setPadding(paddingLeft, paddingTop, paddingRight, H_2.e(1, 10f).toInt())
                            layoutManager = manager
                        }
                        val decoration = PostItemDecoration(context, adapterHelper)
                        postItemDecoration = decoration
                        binding.listView.addItemDecoration(decoration)
                        binding.swipeLayout.setPullPosition(SwipeLayout.PullPosition.TOP)
                    }
                    // The grid style uses a reversed linear layout, so position 0 sits at the
                    // bottom. It pads both ends, sets the secondary background and starts the pull
                    // from the bottom.
                    FeedStyle.GRID -> {
                        manager = linearLayoutManager(context, reverseLayout = true)
                        binding.listView.run {
                            setPadding(paddingLeft, H_2.e(1, 10f).toInt(), paddingRight, H_2.e(1, 10f).toInt())
                            layoutManager = manager
                        }
                        binding.listView.setBackgroundColor(ColorCompat.getColor(context, R.color.backgroundSecondary))
                        binding.swipeLayout.setPullPosition(SwipeLayout.PullPosition.BOTTOM)
                    }
                }
                // The listener is built with the manager just installed, so it always matches the
                // current style.
                val listener = PostsScrollListener(viewModel, manager)
                postsScrollListener = listener
                binding.listView.addOnScrollListener(listener)
            }.launchIn(lifecycleScope)

            // distinctUntilChanged skips re-rendering when an equal state arrives again.
            uiState.flowWithLifecycle(lifecycle).distinctUntilChanged().onEach { uiState ->
                when (uiState) {
                    is PostsLoadingState -> containers.setViewState(binding.progressBinding.root)
                    is PostsErrorState -> {
                        containers.setViewState(binding.errorBinding.root)
                        A3_2.a(binding.errorBinding.root, uiState.throwable)
                    }
                    is EmptyPostsState -> {
                        // Shows the empty container, empties the adapter and resets the label.
                        containers.setViewState(binding.emptyBinding.container)
                        adapterHelper.x(emptyList<Any>())
                        binding.emptyBinding.label.text = context.getString(R.string.feed_empty_message)
                    }
                    is PostsContent -> {
                        containers.setViewState(binding.listView)
                        // Once the new items are laid out, jump to the start if the state asks for it.
                        adapterHelper.y(uiState.posts) {
                            // The wait for layout runs in its own coroutine, so the state
                            // collector is not suspended while the list lays out.
                            lifecycleScope.launch {
                                binding.listView.awaitLayout()
                                if (uiState.scrollToStart) {
                                    (binding.listView.layoutManager as? LinearLayoutManager)
                                        ?.scrollToPositionWithOffset(0, 0)
                                }
                            }
                        }
                    }
                }
            }.launchIn(lifecycleScope)

            // These events pass through without distinctUntilChanged, so repeated events each show
            // again. A ScrollToPost suspends this collector until the scroll ends, so later events
            // wait for it.
            refreshEvents.flowWithLifecycle(lifecycle).onEach {
                when (it) {
                    is ShowSnackbarEvent -> {
                        Snackbar.make(
                            this@PostsTabView, context.getText(R.string.feed_snackbar_date_updated), Snackbar.LENGTH_LONG,
                        ).show()
                    }
                    is PostsDialogEvent -> {
                        // Yes runs the event's own action. No only dismisses the dialog.
                        DialogBuilder(context, 0).run {
                            setTitle(R.string.feed_filter_dialog_title)
                            setMessage(R.string.feed_filter_dialog_message)
                            setPositiveButton(R.string.button_yes) { _, _ -> it.action() }
                            setNegativeButton(R.string.button_no, null)
                            create().show()
                        }
                    }
                    is ScrollToPost -> scrollToAndHighlight(it.position)
                    is FeedError -> {
                        DialogBuilder(context, 0).run {
                            setMessage(y3_2.a(it.throwable, context))
                            setPositiveButton(R.string.button_ok, null)
                            create().show()
                        }
                    }
                    is PostDeleteEvent -> {
                        // The post is deleted only if the user confirms. The event's action runs
                        // on the delete button.
                        DialogBuilder(context, 0).run {
                            setMessage(R.string.feed_post_delete_message)
                            setPositiveButton(R.string.button_delete) { _, _ -> it.action() }
                            setNegativeButton(R.string.button_no, null)
                            create().show()
                        }
                    }
                }
            }.launchIn(lifecycleScope)

            // This toggles the progress view directly, next to the exclusive switching done by
            // setViewState.
            isLoadingMore.flowWithLifecycle(lifecycle).onEach {
                binding.progressBinding.root.isVisible = it
            }.launchIn(lifecycleScope)

            // The view that bounces depends on the layout at the moment of emission. A reversed
            // (grid) layout uses the filter badge, and any other uses the action view. Before a
            // style is applied, there is no manager and the action view is chosen.
            isNewPostsVisible.flowWithLifecycle(lifecycle).distinctUntilChanged().onEach {
                val view = if (findLinearLayoutManager()?.reverseLayout == true) {
                    binding.filterButtonBadge
                } else {
                    binding.actionView
                }
                if (it) {
                    view.bounce(scaleX = 0.8f, scaleY = 0.8f, centerX = true)
                } else {
                    view.bounceStop()
                }
            }.launchIn(lifecycleScope)

            // In the grid layout, a count of 3 puts "3" in the title view and shows it, while 0
            // stops its animation. In the list layout, 3 fills new_posts_message, and 0 shows the
            // reload text.
            hasMore.flowWithLifecycle(lifecycle).distinctUntilChanged().onEach {
                if (findLinearLayoutManager()?.reverseLayout == true) {
                    if (it > 0) {
                        binding.titleView.text = it.toString()
                        binding.titleView.showVertical()
                    } else {
                        binding.titleView.bounceStop()
                    }
                } else {
                    if (it > 0) {
                        val text = context.getString(R.string.new_posts_message, it)
                        binding.actionView.text = text
                    } else {
                        binding.actionView.setText(R.string.reload_posts_message)
                    }
                }
            }.launchIn(lifecycleScope)

            // Each page number re-applies the accent colour scheme. The value itself is not read.
            pageNumber.flowWithLifecycle(lifecycle).onEach {
                binding.swipeLayout.setColorSchemeResources(R.color.colorAccent)
            }.launchIn(lifecycleScope)

            isRefreshing.flowWithLifecycle(lifecycle).onEach {
                binding.swipeLayout.isRefreshing = it
            }.launchIn(lifecycleScope)
        }
    }

    /**
     * Returns null when no layout manager is set yet or when it is not a LinearLayoutManager.
     */
    private fun findLinearLayoutManager(): LinearLayoutManager? {
        return (binding.listView.layoutManager as? LinearLayoutManager)
    }

    /**
     * Waits for the scroll to finish so the target child is attached. Then it finds that child
     * among the attached ones by adapter position. If no child matches, nothing is highlighted.
     */
    private suspend fun scrollToAndHighlight(position: Int) {
        RecyclerViewUtils.scrollAndAwait(binding.listView, position)
        val itemViewById = binding.listView.children
            .firstOrNull { binding.listView.getChildAdapterPosition(it) == position }
        itemViewById?.highlight()
    }

    private fun onDestroyed() {
        sessionsAdapter = null
    }

    private fun onRetry() {
        viewModel.retry()
    }

    private fun onEmptyAction() {
        viewModel.onEmptyAction()
    }

    private fun onPostsReload() {
        viewModel.reloadPosts()
    }

    private fun onAvatarClick(context: Context, post: Feed.Post) {
        viewModel.onAvatarClick(context, post)
    }

    private fun onLikeClick(post: Feed.Post) {
        viewModel.onLikeClick(post)
    }

    private fun onItemClick(context: Context, post: Feed.Post) {
        viewModel.onItemClick(context, post)
    }

    /**
     * Small and large asset clicks both reach the same view-model method.
     */
    private fun onSmallAssetClick(context: Context, post: Feed.Post) {
        viewModel.onAssetsClick(context, post)
    }

    private fun onLargeAssetClick(context: Context, post: Feed.Post) {
        viewModel.onAssetsClick(context, post)
    }

    private fun onProfileClick(post: Feed.Post) {
        viewModel.onProfileClick(post)
    }

    private fun onChangeFilter(post: Feed.Post) {
        viewModel.onChangeFilter(post)
    }

    private fun onGoToLogin(context: Context) {
        viewModel.onGoToLogin(context)
    }

    private fun onAttendeeFilterClick(post: Feed.Post) {
        viewModel.onAttendeeFilterClick(post)
    }

    private fun onDeleteClick(post: Feed.Post) {
        viewModel.onDeleteClick(post)
    }
}
