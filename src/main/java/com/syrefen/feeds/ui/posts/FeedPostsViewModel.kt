package com.syrefen.feeds.ui.posts

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.app.ResourceProvider
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceFactory
import com.syrefen.events.EventsRepository
import com.syrefen.feeds.Feed2
import com.syrefen.feeds.FeedPostActions
import com.syrefen.feeds.FeedSource
import com.syrefen.feeds.ui.feed.FeedParams
import com.syrefen.feeds.ui.feed.FeedPostsStateItem
import com.syrefen.mediapicker.PickedMedia
import com.syrefen.messaging.MessageListItem
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** What the feed screen hands to its posts view (FeedPostsView.setViewModel). */
interface FeedPostsViewModelContract

/**
 * The posts screen of one feed theme: its tabs, the message input (text, attachment, replied
 * message) and sending, with the work done by the pieces beside it (MessageSender,
 * MediaPickedHandler, ViewResumeHandler, ...).
 */
class FeedPostsViewModel internal constructor(
    params: FeedParams,
    state: FeedPostsStateItem.Posts,
    val resourceProvider: ResourceProvider,
    val feedPostActions: FeedPostActions,
    val authRepository: AuthRepository,
    val authFactory: AuthServiceFactory,
    internal val feedSource: FeedSource,
    eventsRepository: EventsRepository,
) : ViewModel(), FeedPostsViewModelContract {

    val feedParams = Feed2(params.eventId, state.feedId, state.themeId)

    /** The theme as the server has it, once [onViewResumed] read it. */
    private val theme = MutableStateFlow<Feed.Theme?>(null)

    val events = MutableSharedFlow<FeedPostsEvent>()

    val messageText = MutableStateFlow<String?>(null)

    val pickedMedia = MutableStateFlow<PickedMedia?>(null)

    val repliedMessage = MutableStateFlow<MessageListItem?>(null)

    val isSending = MutableStateFlow(false)

    /** Set once sign-in was started here, so that the feed is checked again on resume. */
    var pendingSync = false

    val tintColor: Flow<Int> = eventsRepository.settings(params.eventId).map { it.branding.accentColor }

    val tabsState: Flow<Theme2> = theme.filterNotNull().map {
        Theme2(
            params.eventId, state.feedId, state.themeId,
            it.commonTabTitle ?: state.title ?: it.title.orEmpty(),
            it.organizersTabTitle.orEmpty(),
            it.filterEnabled
        )
    }

    val isInputVisible: Flow<Boolean> = theme.filterNotNull().map { it.postingEnabled }

    val isSendEnabled: Flow<Boolean> = combine(messageText, pickedMedia, SendingEnabledCombiner()::invoke)

    suspend fun onViewResumed() {
        // The theme is read on every resume; after a sign-in started here the handler also tells
        // when posting is off.
        if (!pendingSync) {
            try {
                themeSynced(feedSource.update(feedParams.eventId, feedParams.feedId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                events.emit(ShowError(e))
            }
        }
        ViewResumeHandler(this).run()
    }

    suspend fun sendMessage(context: Context, text: String) = SendMessageLauncher(this, text, context).run()

    suspend fun mediaSelected(media: PickedMedia, context: Context) = MediaPickedHandler(this, media, context).run()

    fun mediaCleared() = MediaClearer(this).run()

    suspend fun onMediaPickError(e: Throwable?) = MediaPickErrorEmitter(this, e ?: Exception()).run()

    suspend fun authorize(context: Context) = AuthorizeAndMark(this, context).run()

    /** Copies the picked image at [uri] to the pending [file]. */
    fun copyImage(context: Context, uri: Uri, file: File) {
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
    }

    internal fun themeSynced(feed: Feed) {
        theme.value = feed.themes.find { it.id == feedParams.themeId }
    }
}
