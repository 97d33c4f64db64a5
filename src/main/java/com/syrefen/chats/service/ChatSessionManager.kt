package com.syrefen.chats.service

import com.syrefen.app.AppPreferences
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.createIoScope
import com.syrefen.app.AppStateSource
import com.syrefen.events.EventsRepository
import com.syrefen.app.DefaultAppStateSource
import com.syrefen.events.TokenSource
import com.syrefen.notifications.NotificationsComponent
import com.syrefen.profile.data.ProfileRepository
import config.SessionConfig
import garnevan.api.websocket.request.SetRoomStatusRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The chat of the app's current event: a session for the signed-in profile of that event, started
 * when the profile is there and stopped (or replaced) when it goes or changes.
 */
class ChatSessionManager(
    private val httpClient: OkHttpClient,
    private val tokenSource: TokenSource,
    private val eventsRepository: EventsRepository,
    private val profileRepository: ProfileRepository,
    private val database: ChatDatabase,
    private val preferences: AppPreferences,
    private val notifications: NotificationsComponent
) : ChatRoomsService, KoinComponent {

    private val scope = createIoScope()
    private val appState: AppStateSource by inject()
    private var job: Job? = null
    private val current = MutableStateFlow<ChatSession?>(null)

    /** Follows the current event and its signed-in profile. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun start() {
        job?.cancel()
        job = scope.launch {
            (appState as DefaultAppStateSource).flow
                .flatMapLatest { eventId -> profileRepository.observeProfile(eventId).map { Triple(eventId, it.id, it.chatPassword) } }
                .distinctUntilChanged()
                .collect { (eventId, profileId, key) ->
                    (current.value as? GarneVanSession)?.stop()
                    // The placeholder profile (-1) is no one signed in: no chat.
                    current.value = if (profileId < 0) null else
                        GarneVanSession(SessionConfig(eventId, profileId, key), database, notifications, httpClient,
                            PendingRequests()).also { it.start() }
                }
        }
    }

    /** The session that sends to the room and loads it (the chat screen's), null while none runs. */
    internal fun session(roomId: String): GarneVanSession? = current.value as? GarneVanSession

    /** The running session, null while none runs; again on each change. */
    fun observeSession(): kotlinx.coroutines.flow.Flow<ChatSession?> = current

    /** The session of the event [eventId] (the current event's, which holds its rooms), null while none runs. */
    fun findSession(eventId: Long): ChatSession? = current.value

    /** Loads the room's newest messages into the database. */
    suspend fun updateMessages(roomId: String) {
        started().updateMessages(roomId)
    }

    /** Marks the room read on the server and here. */
    suspend fun readRoom(roomId: String) {
        started().readRoom(roomId)
    }

    /** Accepts the direct chat [roomId] that the attendee [userId] invited to. */
    suspend fun accept(roomId: Long, userId: Long) {
        started().roomStatusUpdater.setStatus(userId, SetRoomStatusRequest.Action.Accept)
    }

    /** Declines the direct chat [roomId] that the attendee [userId] invited to. */
    suspend fun decline(roomId: Long, userId: Long) {
        started().roomStatusUpdater.setStatus(userId, SetRoomStatusRequest.Action.Decline)
    }

    private fun started(): GarneVanSession {
        val session = current.value as? GarneVanSession ?: throw ChatConnectionException("No chat session")
        if (session.state.value != ChatSession.State.STARTED) {
            throw ChatConnectionException("Can't change a room status when chat session is not started")
        }
        return session
    }
}
