/*
 * Drives a feed's posts tab. Pages of posts land in loadedPosts and are combined with the feed
 * state, the user's profile id, a theme color, the name order setting and refresh signals into one
 * uiState. One-off events such as errors, scrolls and dialogs go out through refreshEvents.
 * Reloads run at construction, on per-feed update broadcasts, when the tab becomes visible, after
 * likes and deletes, and on a pull. Both loaders hold loadMutex, so a newest-page reload and an
 * older-page append never write loadedPosts at once.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.ApiClient
import com.syrefen.api.DefaultComplaintApi
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Complaint
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.app.AppState as AppRouter
import com.syrefen.auth.data.AuthRepository
import com.syrefen.events.EventTokensRepository
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.feeds.FeedPostActions
import com.syrefen.feeds.FeedSource
import com.syrefen.feeds.FeedStyle
import com.syrefen.feeds.FeedsService
import com.syrefen.feeds.ui.posts.data.FeedPostsAttachments
import com.syrefen.feeds.ui.posts.data.FeedPostsRepository
import com.syrefen.messaging.FileInfo
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.MessagesRouter
import com.syrefen.messaging.PostReference
import com.syrefen.opengraph.OpenGraphLoader
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import feedstate.FeedPostsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Date

class FeedPostsTabViewModel internal constructor(
	internal val args: PostsTabParams,
	internal val postsRepository: FeedPostsRepository,
	internal val postsCache: FeedPostsAttachments,
	internal val feedsRepository: FeedPostActions,
	internal val eventApi: ApiClient,
	internal val profileRepository: ProfileRepository,
	internal val feedUpdater: FeedSource,
	internal val openGraphLoader: OpenGraphLoader,
	internal val messagingService: MessagesRouter,
	internal val authRepository: AuthRepository,
	internal val eventStore: EventTokensRepository,
	internal val apiClient: DefaultComplaintApi,
	internal val appRouter: AppRouter,
	eventsRepository: EventsRepository,
	tokenSource: TokenSource
) : ViewModel(), FeedPostsTabActions {

	internal var isInitialLoad = false

	internal var lastSeenDate: Date? = null

	internal var isLoaded = false

	/**
	 * Starts as PostsLoadingState until the combined sources first produce a state.
	 */
	internal val uiState = MutableStateFlow<PostsState>(PostsLoadingState)

	internal val refreshEvents = MutableSharedFlow<PostsTabEvent>()
	internal val isLoadingMore = MutableStateFlow(false)
	internal val isRefreshing = MutableStateFlow(false)
	internal val hasMore = MutableStateFlow(0)
	internal val pageNumber = MutableStateFlow(0)
	/**
	 * Null until a load finishes. updatePosts replaces it with only the newest pageSize posts,
	 * dropping older pages appended before.
	 */
	internal val loadedPosts = MutableStateFlow<List<Feed.Post>?>(null)
	internal val postsRefresh = MutableSharedFlow<Unit>()
	val pendingPostIds: HashSet<Long> = HashSet()
	/**
	 * Author id set by an avatar or profile click; the dialog from onChangeFilter resets it to
	 * null.
	 */
	internal val attendeeFilter = MutableStateFlow<Long?>(null)
	/**
	 * Serializes every write to loadedPosts made by updatePosts and onVisibleItemsChanged.
	 */
	internal val loadMutex = Mutex()
	internal val isPostsVisible = MutableStateFlow(false)
	internal val isNewPostsVisible = MutableStateFlow(false)

	/**
	 * Posts requested per load, for the newest page and for each older page alike.
	 */
	val pageSize: Int = 30

	val feedStyle: Flow<FeedStyle>
	val themeColor: CalendarSessionsFlow

	init {
		val feed = args.feed
		val eventId = feed.eventId
		// flatMapLatest drops the state observation for the previous event value whenever the
		// observed event changes; feedStates feeds both feedStyle and the combined uiState.
		val feedStates = CalendarSessionsFlow(
			eventsRepository.observeEvent(eventId).flatMapLatest { event -> feedUpdater.observeState(feed, event) },
			9
		)
		feedStyle = PagingFlowWrapper(feedStates, 4).distinctUntilChanged()
		val themeColors = DispatchFlow(
			eventsRepository.observeEvent(eventId).flatMapLatest { event -> tokenSource.observeSettings(eventId, event) },
			12
		).distinctUntilChanged()
		themeColor = CalendarSessionsFlow(themeColors, 9)

		// One shared update stream per feed, created on first use
		val updates = (feedsRepository as FeedsService).postUpdates.getOrPut(feed) { MutableSharedFlow() }
		// Each broadcast reloads the newest page; runCatching keeps a failed reload from ending
		// the collection, and that failure is not reported.
		updates
			.onEach { runCatching { updatePosts() } }
			.flowOn(Dispatchers.IO)
			.launchIn(viewModelScope)

		// Reloads once each time visibility becomes true; false emits nothing. An error on one
		// reload is dropped silently and the collection goes on.
		isPostsVisible
			.flatMapLatest { visible -> if (visible) flowOf(Unit) else emptyFlow() }
			.onEach { runCatching { updatePosts() } }
			.catch { }
			.launchIn(viewModelScope)

		val feedStateChanges = feedStates.distinctUntilChanged()
		val postsChanges = CalendarSessionsFlow(loadedPosts, 9)
		val profileChanges = profileRepository.observeProfileId(eventId).distinctUntilChanged()
		val nameOrders = DispatchFlow(
			eventsRepository.observeEvent(eventId).flatMapLatest { event -> tokenSource.observeSettings(eventId, event) },
			13
		).distinctUntilChanged()
		// combine emits only after every source has emitted once, so this starting Unit lets the
		// first state appear before any explicit refresh.
		val refreshes = postsRefresh.onStart { emit(Unit) }
		// values arrive in the order the six flows are passed, so reordering them breaks the
		// positional casts below.
		combine<Any?, Unit>(feedStateChanges, postsChanges, profileChanges, themeColor, nameOrders, refreshes) { values ->
			@Suppress("UNCHECKED_CAST")
			val posts = values[1] as List<Feed.Post>
			uiState.value = toState(
				posts,
				values[0] as FeedPostsState,
				values[2] as Long,
				values[3] as Int,
				values[4] as EventSettings.Settings.AttendeeNameOrder
			)
		}
			.flowOn(Dispatchers.IO)
			.launchIn(viewModelScope)

		// Starts the first load when the view model is created.
		reloadPosts()
	}

	/**
	 * Returns EmptyPostsState when the repository builds no items, otherwise PostsContent with the
	 * items, the load-more flag and the posts' date range.
	 */
	private suspend fun toState(
		posts: List<Feed.Post>,
		feedState: FeedPostsState,
		userId: Long,
		color: Int,
		nameOrder: EventSettings.Settings.AttendeeNameOrder
	): PostsState {
		val items = postsRepository.toItems(feedState, userId, posts, color, nameOrder)
		if (items.isEmpty()) return EmptyPostsState
		// More posts can be requested unless a page is still loading after the initial load
		val canLoadMore = !(isLoadingMore.value && !isInitialLoad)
		// For posts dated 10:00, 11:00 and 12:00 the range is 10:00 to 12:00; with one post both
		// ends are its date.
		val oldestDate = posts.minOfOrNull { it.date }
		val newestDate = posts.maxOfOrNull { it.date }
		return PostsContent(items, canLoadMore, oldestDate, newestDate)
	}

	/**
	 * Waits for any older-page append in progress. A loadPosts failure propagates, and each caller
	 * here wraps this in runCatching.
	 */
	internal suspend fun updatePosts() {
		withContext(Dispatchers.IO) {
			loadMutex.withLock {
				loadedPosts.value = postsRepository.loadPosts(args.feed, pageSize)
			}
		}
	}

	/** Reloads the posts on a pull of the list, showing the pull's progress until they are in. */
	internal suspend fun refreshPosts() {
		isRefreshing.value = true
		// Because failures become a FeedError event, isRefreshing is reset on success and failure
		// alike.
		runCatching { updatePosts() }.onFailure { refreshEvents.emit(FeedError(it)) }
		isRefreshing.value = false
	}

	/** Loads the page of posts older than [before] after the ones loaded. */
	internal suspend fun onVisibleItemsChanged(before: Date) {
		withContext(Dispatchers.IO) {
			loadMutex.withLock {
				val older = postsRepository.loadPosts(args.feed, pageSize, before)
				// An empty older page leaves the list untouched. Older posts are appended and
				// distinctBy keeps the first copy of each id: loaded ids 5,4,3 plus older 3,2 give
				// 5,4,3,2.
				if (older.isNotEmpty()) loadedPosts.value = (loadedPosts.value.orEmpty() + older).distinctBy { it.id }
			}
		}
	}

	/** Downloads [file], the attachment of a loaded post, to the device. */
	internal suspend fun fetchAttachment(file: FileInfo) {
		// Takes the url from the loaded post whose file id matches; with no match nothing is
		// fetched.
		val url = loadedPosts.value.orEmpty().firstNotNullOfOrNull { post -> post.file?.takeIf { it.id == file.id }?.url } ?: return
		// collect runs the fetch flow to completion and discards its values.
		postsCache.fetch(file) { url }.collect()
	}

	/** Scrolls to the post that a reply quotes, if it is loaded. */
	internal suspend fun onRepliedPostClicked(reference: PostReference) {
		// Only acts while content is shown; position indexes the displayed items, matched by
		// message id, and a reply to an unlisted post emits nothing.
		val items = (uiState.value as? PostsContent)?.posts ?: return
		val position = items.indexOfFirst { (it as? MessageListItem)?.message?.id == reference.id }
		if (position >= 0) refreshEvents.emit(ScrollToPost(position))
	}

	/** Reports post [postId] as offensive to the event's organizers. */
	internal suspend fun onReportPostClicked(postId: Long) {
		val eventId = args.feed.eventId
		// Without credentials for this event, asks the owner to authenticate and sends no
		// complaint.
		val credentials = authRepository.getCurrentCredentials(eventId) ?: return args.onAuthRequired()
		runCatching { apiClient.sendComplaint(Complaint.Feeds(postId), eventId.toString(), credentials.token, null) }
			.onFailure { refreshEvents.emit(FeedError(it)) }
	}

	override fun reloadPosts() {
		viewModelScope.launch(Dispatchers.IO) {
			uiState.value = PostsLoadingState
			runCatching { updatePosts() }.onFailure { refreshEvents.emit(FeedError(it)) }
			// After the loading state, this forces combine to rebuild uiState even when the
			// reloaded list equals the old one, since a StateFlow does not re-emit an equal value.
			postsRefresh.emit(Unit)
		}
	}

	override fun retry() {
		// Runs the owner's retry hook before reloading.
		args.onRetry()
		reloadPosts()
	}

	override fun onEmptyAction() = reloadPosts()

	override fun onAvatarClick(context: Context, post: Feed.Post) = onAttendeeFilterClick(post)

	override fun onLikeClick(post: Feed.Post) {
		viewModelScope.launch(Dispatchers.IO) {
			runCatching {
				// isUserLike decides between removing and adding the like. The list is reloaded
				// even if the toggle failed, so the shown state is refetched either way.
				if (post.isUserLike) feedsRepository.deleteLike(args.feed, post.id, 0)
				else feedsRepository.addLike(args.feed, post.id, 0)
			}.onFailure { refreshEvents.emit(FeedError(it)) }
			runCatching { updatePosts() }.onFailure { refreshEvents.emit(FeedError(it)) }
		}
	}

	override fun onItemClick(context: Context, post: Feed.Post) = Unit

	override fun onAssetsClick(context: Context, post: Feed.Post) = Unit

	override fun onProfileClick(post: Feed.Post) = onAttendeeFilterClick(post)

	override fun onChangeFilter(post: Feed.Post) {
		// The dialog's action clears the attendee filter; the clicked post is not used.
		viewModelScope.launch { refreshEvents.emit(PostsDialogEvent { attendeeFilter.value = null }) }
	}

	override fun onGoToLogin(context: Context) = Unit

	override fun onAttendeeFilterClick(post: Feed.Post) {
		attendeeFilter.value = post.author.id
	}

	override fun onDeleteClick(post: Feed.Post) {
		viewModelScope.launch {
			// Deletion runs only when the confirmation event's callback is invoked. It launches on
			// IO and then reloads even if deleting failed.
			refreshEvents.emit(PostDeleteEvent {
				viewModelScope.launch(Dispatchers.IO) {
					runCatching { feedsRepository.deletePost(args.feed, post.id) }
						.onFailure { refreshEvents.emit(FeedError(it)) }
					runCatching { updatePosts() }.onFailure { refreshEvents.emit(FeedError(it)) }
				}
			})
		}
	}
}
