package com.syrefen.meetings.ui.list

import analytics.AnalyticsDispatcher
import com.syrefen.api.AttendeesApi
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingModel
import com.syrefen.events.EventsRepository
import com.syrefen.db.AttendeeEntity
import com.syrefen.meetings.data.MeetingsDao
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.ui.text.TimeFormat
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The signed-in user's meetings of the event [meetingId] (the key is built with the event's id),
 * each with the name of the attendee met.
 */
class MeetingsModel(
  val context: o_2,
  val meetingId: Long
) :
  KoinComponent {

  /**
   * Each dependency is injected lazily from the Koin returned by getKoin, on first access.
   */
  val profileRepository: ProfileRepository by inject()
  val analyticsDispatcher: AnalyticsDispatcher by inject()
  val meetingsDao: MeetingsDao by inject()
  private val attendeesApi: AttendeesApi by inject()
  private val eventsRepository: EventsRepository by inject()
  /**
   * The date and time formats are both pinned to GMT. A start therefore shows the same date and
   * time on every device, whatever its zone, and the two parts never disagree.
   */
  val dateFormat = SimpleDateFormat(
      context.getString(2131951933),
      Locale.getDefault()
  ).apply {
    timeZone = TimeZone.getTimeZone("GMT")
  }
  val timeFormat = TimeFormat(context, 2131951940).apply {
    timeZone = TimeZone.getTimeZone("GMT")
  }

  /**
   * The stored meetings as my meetings list shows them (MeetingItemsMapper, then
   * MeetingsTitleMapper), each with the attendee met (a meeting is left out while the server cannot
   * give its attendee); a newly signed-in profile's meetings are fetched first.
   */
  fun meetings(): Flow<MeetingsData> =
    profileRepository.observeProfile(meetingId)
      .onEach { runCatching { refresh() } }
      .flatMapLatest { profile -> meetingsDao.observeAll(profile.id) }
      .transform { meetings ->
        val ids = meetings.map { it.attendeeId }.distinct()
        // The attendees met, stored as the event update writes them (WriteMeetingsOperation).
        val attendees = if (ids.isEmpty()) emptyList() else runCatching {
          attendeesApi.getAttendees(meetingId.toString(), eventsRepository.getToken(meetingId), ids).items
            .map { AttendeeEntity(it.id, it.eventId, it.locale, it.firstName, it.lastName, it.company, it.position, it.thumbnail, it.authorized) }
        }.getOrDefault(emptyList())
        MeetingItemsMapper(MeetingsTitleMapper(this, this@MeetingsModel), this@MeetingsModel, meetings).emit(attendees)
      }

  /** The list's title: the event's Meetings component's name, else the default one. */
  fun title(): Flow<String> = flow {
    eventsRepository.observeSettings(meetingId).collect(MeetingsTitleMapper2(this, this@MeetingsModel))
  }.catch { emitFallbackTitle(this@MeetingsModel) }

  /** The meetings as the server has them now, stored as the attendee's meetings tab stores them. */
  suspend fun refresh() = AttendeeMeetingModel(meetingId, 0L).refresh()

  override fun getKoin(): Koin = C5.a()
}
