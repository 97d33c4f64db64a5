package com.syrefen.feeds.ui.posts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.ApiClient
import com.syrefen.api.DefaultComplaintApi
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.app.AppRouter
import com.syrefen.attendees.ui.details.chat.DispatchFlow
import com.syrefen.attendees.ui.pager.PagingFlowWrapper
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
import com.syrefen.messaging.MessagesRouter
import com.syrefen.opengraph.OpenGraphLoader
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import feedstate.FeedPostsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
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

class FeedPostsTabViewModel(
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

	internal val refreshEvents = MutableSharedFlow<Unit>()
	internal val isLoadingMore = MutableStateFlow(false)
	internal val isRefreshing = MutableStateFlow(false)
	internal val hasMore = MutableStateFlow(false)
	internal val pageNumber = MutableStateFlow(0)
	internal val loadedPosts = MutableStateFlow<List<Feed.Post>?>(null)
	internal val postsRefresh = MutableSharedFlow<Unit>()
	val pendingPostIds: HashSet<Long> = HashSet()
	internal val attendeeFilter = MutableStateFlow<Long?>(null)
	internal val loadMutex = Mutex()
	internal val isPostsVisible = MutableStateFlow(false)

	/**
	 * Each load requests at most this many posts, here 30.
	 */
	val pageSize: Int = 30

	val feedStyle: Flow<FeedStyle>
	val themeColor: CalendarSessionsFlow

	init {
		val feed = args.feed
		val eventId = feed.eventId
		val feedStates = CalendarSessionsFlow(
			eventsRepository.observeEvent(eventId).flatMapLatest { event -> feedUpdater.observeState(event) },
			9
		)
		// Equal consecutive styles are dropped so collectors only see changes.
		feedStyle = PagingFlowWrapper(feedStates, 4).distinctUntilChanged()
		val themeColors = DispatchFlow(
			eventsRepository.observeEvent(eventId).flatMapLatest { event -> tokenSource.observeSettings(event) },
			12
		).distinctUntilChanged()
		themeColor = CalendarSessionsFlow(themeColors, 9)

		// One shared update stream per feed, created on first use
		val updates = (feedsRepository as FeedsService).postUpdates.getOrPut(feed) { MutableSharedFlow() }
		// Every update on this feed's shared stream reloads the posts; collection stops when
		// viewModelScope is cancelled.
		updates
			.onEach { updatePosts() }
			.flowOn(Dispatchers.IO)
			.launchIn(viewModelScope)

		// Reloads once each time visibility becomes true; false emits nothing. An error ends this
		// collection silently instead of reaching viewModelScope.
		isPostsVisible
			.flatMapLatest { visible -> if (visible) flowOf(Unit) else emptyFlow() }
			.onEach { updatePosts() }
			.catch { }
			.launchIn(viewModelScope)

		val feedStateChanges = feedStates.distinctUntilChanged()
		val postsChanges = CalendarSessionsFlow(loadedPosts, 9)
		val profileChanges = profileRepository.observeProfile(eventId).distinctUntilChanged()
		val nameOrders = DispatchFlow(
			eventsRepository.observeEvent(eventId).flatMapLatest { event -> tokenSource.observeSettings(event) },
			13
		).distinctUntilChanged()
		// The initial Unit lets combine fire without waiting for an explicit refresh, since
		// combine needs one value from every source.
		val refreshes = postsRefresh.onStart { emit(Unit) }
		// Indices in values follow the argument order here; the casts below depend on it.
		combine<Any?, Unit>(feedStateChanges, postsChanges, profileChanges, themeColor, nameOrders, refreshes) { values ->
			@Suppress("UNCHECKED_CAST")
			val posts = values[1] as List<Feed.Post>
			// Any source emitting rebuilds and overwrites the whole UI state.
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

		// Runs after all collectors are set up, so the first loaded list reaches combine.
		reloadPosts()
	}

	private suspend fun toState(
		posts: List<Feed.Post>,
		feedState: FeedPostsState,
		userId: Long,
		color: Int,
		nameOrder: EventSettings.Settings.AttendeeNameOrder
	): PostsState {
		val items = postsRepository.toItems(feedState, userId, posts, color, nameOrder)
		// No items gives Empty even when posts is non-empty.
		if (items.isEmpty()) return EmptyPostsState
		// More posts can be requested unless a page is still loading after the initial load
		val canLoadMore = !(isLoadingMore.value && !isInitialLoad)
		// Both dates are null when posts is empty.
		val oldestDate = posts.minOfOrNull { it.date }
		val newestDate = posts.maxOfOrNull { it.date }
		return PostsContent(items, canLoadMore, oldestDate, newestDate)
	}

	internal suspend fun updatePosts() {
		withContext(Dispatchers.IO) {
			// The mutex serializes loads from updates, visibility and reload, so they never
			// overlap; the last finished load replaces the list.
			loadMutex.withLock {
				loadedPosts.value = postsRepository.loadPosts(args.feed, pageSize)
			}
		}
	}

	override fun reloadPosts() {
		viewModelScope.launch(Dispatchers.IO) {
			// Loading shows until combine publishes the state built from the new list.
			uiState.value = PostsLoadingState
			updatePosts()
		}
	}
}
