/*
 * Keeps stored per-theme feed dates in step with the server for the selected event, and tells
 * listeners about post edits. start chains the selected-event stream into that event's settings.
 * When the settings include a feed component, it runs a sync on opening and on each Connected
 * state for that event, and flatMapLatest drops the chain when the event changes. Each sync reads
 * the event token, fetches the dates and hands them to FeedDatesSync inside one transaction,
 * together with the open feed's ids. Post and like calls run on M_2.b and then emit a FeedChange
 * to the feed's entry in postUpdates, when one exists.
 */
package com.syrefen.feeds

import auth.Connected
import com.syrefen.api.DefaultFeedsApi as ApiClient
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.app.BackgroundCoroutineContext
import com.syrefen.app.DefaultAppStore
import com.syrefen.app.Preferences
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.createMainScope
import com.syrefen.db.PollAndFeedQueries
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.Date
import feed.FeedDate as FeedDateEntity

/**
 * Preference key that marks the first sync. It is read with a default of true, so a fresh install
 * counts as initial.
 */
private const val FEED_INITIAL_SYNC = "feeds.initial"

@OptIn(ExperimentalCoroutinesApi::class)
internal class DefaultFeedsService(
    private val api: ApiClient,
    internal val db: PollAndFeedQueries,
    private val preferences: Preferences,
    private val eventSettings: DefaultAppStore,
    private val eventRepository: EventsRepository,
    private val eventStore: EventsRepository,
    private val eventState: TokenSource,
    private val authService: AuthServiceListener,
    private val authData: AuthRepository,
) : FeedsService {

    internal val pendingPosts = mutableMapOf<Long, MutableSet<Feed.Post>>()
    override val scope = createMainScope()
    override val postUpdates = mutableMapOf<Feed2, MutableSharedFlow<FeedChange>>()
    /**
     * Feed open now. syncFeedDates captures its feedId and themeId so that FeedDatesSync writes a
     * 0 flag for that theme.
     */
    override val currentFeed = MutableStateFlow<Feed2?>(null)

    override fun start() {
        eventSettings.states
            .flatMapLatest { eventId ->
                if (eventId < 0) {
                    emptyFlow<Long>()
                } else {
                    // Thanks to distinctUntilChanged, a settings update restarts the inner chain
                    // only when feed presence flips, and each restart runs one immediate sync.
                    eventRepository.settings(eventId)
                        .map { settings -> settings.components.any { it is EventComponent.Feed } }
                        .distinctUntilChanged()
                        .flatMapLatest { hasFeeds ->
                            if (!hasFeeds) {
                                emptyFlow<Long>()
                            } else {
                                // A sync runs when the event with feeds is opened and when a
                                // profile signs in to it.
                                merge(
                                    authService.state
                                        .filter { it is Connected && it.id == eventId }
                                        .map { eventId },
                                    flowOf(eventId),
                                )
                            }
                        }
                }
            }
            .onEach { eventId ->
                try {
                    syncFeedDates(eventId)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that flatMapLatest and scope cancellation still
                    // stop the work. Any other failure is only logged, and the stream stays alive
                    // for later triggers.
                    throw e
                } catch (e: Exception) {
                    Logger.d(FEEDS_TAG, "Feeds sync failed in event $eventId: ${e.message}")
                }
            }
            .launchIn(scope)
    }

    private suspend fun syncFeedDates(eventId: Long) {
        Logger.d(FEEDS_TAG, "Feeds sync started in event $eventId")

        // An empty token counts as missing, and the error thrown here ends up logged by the catch
        // in start.
        val token = eventStore.getToken(eventId).ifEmpty { null }
            ?: error("Unable to sync feeds in event $eventId: token is null")

        val initial = preferences.prefs.getBoolean(FEED_INITIAL_SYNC, true)
        val response = api.getFeedDates(token)

        // The flag is cleared only after getFeedDates returns, so a failed first fetch leaves the
        // next sync initial.
        if (initial) preferences.setBoolean(FEED_INITIAL_SYNC, false)

        val sync = FeedDatesSync(response, this, eventId, initial, currentFeed.value?.feedId, currentFeed.value?.themeId)

        // The reads, the delete and the inserts in FeedDatesSync commit together as one
        // transaction.
        db.transaction(body = sync)

        Logger.d(FEEDS_TAG, "Feeds sync finished in event $eventId")
    }

    override fun readFeed(feed: Feed2, date: Date?) {
        if (date == null) return

        // The server call and the local write are launched separately, with no ordering between
        // them.
        BackgroundCoroutineContext.launch(M_2.b) { api.readFeed(feed, date) }
        // The theme's stored mark follows the read, unless the stored date is newer than what was read.
        BackgroundCoroutineContext.launch(M_2.b) {
            val stored = db.selectFeedDate(feed.eventId, feed.feedId, feed.themeId).executeAsOneOrNull()
            // Writes when no row exists, when the row has no date, or when the stored date is not
            // after date, so equal dates overwrite. The written flag is 0.
            if (stored?.date?.after(date) != true) db.insertFeedDate(FeedDateEntity(feed.eventId, feed.feedId, feed.themeId, 0L, date))
        }
    }

    override suspend fun deleteLike(feed: Feed2, postId: Long, likeType: Int) {
        val likes = withContext(M_2.b) { api.deleteLike(feed, postId, likeType) }
        // The feed's open posts tabs hear of the post's new count.
        postUpdates[feed]?.emit(PostUpdated(feed, postId, likes.likeCount, false))
    }

    override suspend fun createPost(feed: Feed2, text: String, parentId: Long?, attachment: Feed.Attachment?): Feed.Post.CreateResponse {
        // The feed's open posts tabs hear of the new post.
        return withContext(M_2.b) { api.createPost(feed, text, parentId, attachment) }
            .also { if (it is Feed.Post.CreateResponse.Success) postUpdates[feed]?.emit(PostAdded(feed, it.post)) }
    }

    override suspend fun deletePost(feed: Feed2, postId: Long) {
        withContext(M_2.b) { api.deletePost(feed, postId) }
        // Emitted only after deletePost returns normally, and nothing is emitted when no flow is
        // registered for feed.
        postUpdates[feed]?.emit(PostRemoved(feed, postId))
    }

    override suspend fun addLike(feed: Feed2, postId: Long, likeType: Int) {
        val likes = withContext(M_2.b) { api.addLike(feed, postId, likeType) }
        postUpdates[feed]?.emit(PostUpdated(feed, postId, likes.likeCount, true))
    }

    companion object {
        private const val FEEDS_TAG = "FeedsService"
    }

}
