package com.syrefen.attendees.ui.details

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.data.AttendeeContact
import com.syrefen.attendees.data.AttendeeHeaderData
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.data.AttendeeRole
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.api.AttendeesApi
import com.syrefen.api.mobile.entities.Attendee
import com.syrefen.api.mobile.entities.AttendeeField
import com.syrefen.api.content.entities.EventSettings
import database.AppDatabase
import device.DeviceId
import com.syrefen.events.EventsRepository
import com.syrefen.db.FavoriteType
import com.syrefen.ui.widget.AttendeeNameOrder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import androidx.paging.LoadState
import com.syrefen.attendees.ui.details.common.AttendeeVisibility
import com.syrefen.attendees.ui.details.common.DefaultAttendeeDataUseCase
import com.syrefen.profile.data.Profile2
import com.syrefen.profile.data.ProfileRepository2
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Holds the screen arguments. Each by inject() resolves from Koin lazily on first access, not at
 * construction.
 */
internal class AttendeeDetailsModel(
    val eventId: Long,
    val attendeeId: Long,
    /** The tab to be open. */
    val selectedTab: AttendeeTabType,
) : KoinComponent {
    var initialized = false

    /**
     * replay = 1 keeps the latest error, so a collector that subscribes later still receives it.
     */
    val errors: MutableSharedFlow<String> = MutableSharedFlow(replay = 1)

    private val attendeesApi: AttendeesApi by inject()
    private val eventsRepository: EventsRepository by inject()
    private val favorites: DefaultFavoriteAttendeeUseCase by inject()

    /** The event's data, observed by the screen for each change of the event. */
    val events: EventsRepository get() = eventsRepository

    val profiles: ProfileRepository2 by inject()

    val dataUseCase = DefaultAttendeeDataUseCase(this)

    /** The load of the attendee: loading until the first answer, then done or failed. */
    val loadingState: StateFlow<LoadState> = MutableStateFlow(LoadState.Loading)

    /** The tab the user last picked. */
    var currentTab: AttendeeTabType = selectedTab

    /** The attendee as the server last gave it, or null before the first load. */
    val attendee: StateFlow<Attendee?> = MutableStateFlow(null)

    /**
     * Loads the attendee from the server; a failure goes to [errors] as its message.
     */
    suspend fun update() {
        if (attendee.value == null) (loadingState as MutableStateFlow).value = LoadState.Loading
        try {
            val token = eventsRepository.getToken(eventId)
            (attendee as MutableStateFlow).value =
                withContext(Dispatchers.IO) { attendeesApi.getAttendee(eventId.toString(), token, attendeeId) }
            (loadingState as MutableStateFlow).value = LoadState.NotLoading(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (attendee.value == null) (loadingState as MutableStateFlow).value = LoadState.Error(e)
            else errors.emit(e.message ?: e.toString())
        }
    }

    /** Whether [profile], the signed-in user's profile, is the attendee shown. */
    fun isOwnProfile(profile: Profile2): Boolean = profile.externalId == attendeeId

    /** The event's settings that shape the attendee's tabs. */
    fun attendeeSettings(event: String): Flow<EventSettings> = eventsRepository.observeSettings(eventId)

    /** The groups of the signed-in user's profile. */
    fun attendeeGroups(profile: Profile2): Flow<List<Long>> = flowOf(profile.groups)

    /** Info alone for an attendee not shown to the user; else info, chat and meetings. */
    fun tabs(settings: EventSettings, visible: Boolean, groups: List<Long>): List<AttendeeDetailsTab> =
        if (visible) tabs() else listOf(AttendeeDetailsTab.Info(this))

    /** The favourite star is offered for an attendee shown to the user. */
    fun favoriteAvailable(visibility: AttendeeVisibility): Flow<Boolean> = flowOf(visibility.isVisible)

    suspend fun selectTab(tab: AttendeeTabType) {
        currentTab = tab
    }

    /** The event's order of first and last names. */
    fun nameOrder(): Flow<AttendeeNameOrder> = eventsRepository.observeSettings(eventId).map {
        if (it.settings.attendeeNameOrder == EventSettings.Settings.AttendeeNameOrder.LastName) AttendeeNameOrder.LastName
        else AttendeeNameOrder.FirstName
    }

    /** The header: the name in the event's order, the role, the photo. */
    fun header(attendee: Attendee, nameOrder: AttendeeNameOrder): AttendeeHeaderData {
        val names = if (nameOrder == AttendeeNameOrder.LastName) listOf(attendee.lastName, attendee.firstName)
        else listOf(attendee.firstName, attendee.lastName)
        return AttendeeHeaderData(
            names.filterNot { it.isNullOrBlank() }.joinToString(" "),
            if (attendee.role == Attendee.Role.Speaker) AttendeeRole.EXPERT else AttendeeRole.PARTICIPANT,
            attendee.authorized,
            attendee.image ?: attendee.thumbnail,
            attendee.originalImage,
        )
    }

    /** The info tab's lines: company, position, then the attendee's text fields. */
    fun infoLines(attendee: Attendee): List<String> =
        (listOf(attendee.company, attendee.position) + attendee.fields.map { (it as? AttendeeField.Value.Text)?.value })
            .filterNot { it.isNullOrBlank() }.map { it!! }

    /** The attendee's card as the phone's contacts take it. */
    fun contact(attendee: Attendee, name: String): AttendeeContact {
        fun field(type: AttendeeField.Type) =
            attendee.fields.firstNotNullOfOrNull { (it as? AttendeeField.Value.Text)?.takeIf { v -> v.type == type }?.value }
        return AttendeeContact(name, field(AttendeeField.Type.Phone), field(AttendeeField.Type.Email), attendee.company, attendee.position)
    }

    /** Info, the chat with the attendee and the meetings with them. */
    fun tabs(): List<AttendeeDetailsTab> =
        listOf(AttendeeDetailsTab.Info(this), AttendeeDetailsTab.Chat(this), AttendeeDetailsTab.Meetings(this))

    /** Whether this device keeps the attendee as a favourite; emits again on every change. */
    fun favorite(): Flow<Boolean> {
        val driver = get<AppDatabase>().driver
        val deviceId = get<DeviceId>().value
        return object : Query<Boolean>({ cursor: SqlCursor -> cursor.getBoolean(0)!! }) {
            override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null, """
                |SELECT EXISTS(
                |  SELECT 1 FROM favorite
                |  WHERE entityId = ? AND eventId = ? AND deviceId = ? AND isDeleted = 0 AND type = ?
                |)
                """.trimMargin(), mapper, 4) {
                    bindLong(0, attendeeId)
                    bindLong(1, eventId)
                    bindString(2, deviceId)
                    bindString(3, FavoriteType.ATTENDEE.toString())
                }

            override fun addListener(listener: Query.Listener) = driver.addListener("favorite", listener = listener)

            override fun removeListener(listener: Query.Listener) = driver.removeListener("favorite", listener = listener)
        }.asFlow().mapToOne(Dispatchers.IO)
    }

    suspend fun setFavorite(attendee: Attendee, favorite: Boolean) {
        val item = AttendeeItem(attendee.id, attendee.eventId, attendee.locale, attendee.firstName, attendee.lastName,
            attendee.company, attendee.position, attendee.thumbnail, attendee.authorized, favorite, null, AttendeeNameOrder.FirstName)
        withContext(Dispatchers.IO) { favorites.setFavorite(item, favorite) }
    }
}

/** The settings as the signed-in profile's groups see them: the event's settings as they are. */
internal fun ProfileRepository2.filterByGroups(settings: EventSettings): Flow<EventSettings> = flowOf(settings)
