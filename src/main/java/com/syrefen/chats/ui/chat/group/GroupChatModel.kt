package com.syrefen.chats.ui.chat.group

import com.syrefen.api.ChatApi
import com.syrefen.api.DefaultProfileApi
import com.syrefen.api.mobile.entities.ChatRoomSettings
import com.syrefen.auth.data.AuthRepository
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatMessagesStore
import com.syrefen.chats.data.ChatRoom
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The group chat [roomId] of the event [eventId] for its signed-in profile: the room's title, its
 * notification switch (kept on the server and in the stored room) and whether it can still be used.
 */
class GroupChatModel(val eventId: Long, val roomId: String, private val roomName: String) : KoinComponent {

    val profileRepository: Lazy<ProfileRepository> = inject()
    val authRepository: Lazy<AuthRepository> = lazy { GroupChatModelSpecialInjectDefault9(this)() }
    val eventsRepository: Lazy<EventsRepository> = lazy { GroupChatModelSpecialInjectDefault3(this)() }
    val chatApi: Lazy<ChatApi> = lazy { GroupChatModelSpecialInjectDefault5(this)() }
    val apiClient: Lazy<DefaultProfileApi> = inject()
    val eventTokensRepository: Lazy<TokenSource> = lazy { GroupChatModelSpecialInjectDefault4(this)() }
    val profileDataSource: Lazy<ProfileDataSource> = lazy { GroupChatModelSpecialInjectDefault7(this)() }
    val chatMessagesStore: Lazy<ChatMessagesStore> = lazy { GroupChatModelSpecialInjectDefault12(this)() }
    private val database: ChatDatabase by inject()

    override fun getKoin(): Koin = C5.a()

    private fun room(): Flow<ChatRoom?> = profileRepository.value.observeProfileId(eventId)
        .flatMapLatest { profileId ->
            if (profileId < 0) flowOf(null) else database.chatSettingsDao().observeRoom(roomId, profileId)
        }

    /** The stored room's name, else the one the screen was opened with. */
    fun title(): Flow<String> = room().map { it?.name?.takeIf { name -> name.isNotEmpty() } ?: roomName }

    /** Whether pushes of this room are on (anything but "nothing"). */
    fun notificationsEnabled(): Flow<Boolean> =
        room().map { it?.notificationSettings != ChatRoom.NotificationSettings.NOTHING }

    /** Emits true once the room is gone or hidden for the profile, or no one is signed in. */
    fun chatUnavailable(): Flow<Boolean> = profileRepository.value.observeProfileId(eventId)
        .flatMapLatest { profileId ->
            if (profileId < 0) flowOf(true) else flow { GroupChatModelChatUnavailableFlatMapLatest1(this@GroupChatModel)(this, profileId) }
        }

    /** Whether the profile's pushes are off altogether. */
    suspend fun areGlobalNotificationsDisabled(): Boolean =
        coroutineScope { GroupChatModelAreGlobalNotificationsDisabled2(this@GroupChatModel)(this) }

    /** Turns the profile's pushes on, on the server and in its stored settings. */
    suspend fun enableGlobalNotifications() =
        coroutineScope { GroupChatModelEnableGlobalNotifications2(this@GroupChatModel)(this) }

    /** Turns this room's pushes on (all) or off (nothing) on the server, then in the stored room. */
    suspend fun setRoomNotificationsEnabled(enabled: Boolean) {
        coroutineScope { GroupChatModelSetRoomNotificationsEnabled2(this@GroupChatModel, enabled)(this) }
        val profileId = authRepository.value.getCurrentCredentials(eventId)!!.profileId
        database.chatSettingsDao().setNotificationSettings(
            roomId, profileId,
            if (enabled) ChatRoom.NotificationSettings.ALL else ChatRoom.NotificationSettings.NOTHING
        )
    }
}
