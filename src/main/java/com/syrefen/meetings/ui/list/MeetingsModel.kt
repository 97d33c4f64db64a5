package com.syrefen.meetings.ui.list

import com.syrefen.analytics.Analytics
import com.syrefen.api.content.EventSettingsRepository
import com.syrefen.attendees.data.AttendeesRepository
import com.syrefen.auth.AuthRepository
import com.syrefen.db.Database
import com.syrefen.meetings.data.MeetingsMessenger
import com.syrefen.meetings.data.MeetingsRepository
import com.syrefen.notifications.NotificationsRepository
import com.syrefen.preferences.AppPreferences
import com.syrefen.ui.text.TimeFormat
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MeetingsModel(
  val context: o_2,
  val meetingId: Long
) :
  KoinComponent {

  /**
   * Each dependency is injected lazily from the Koin returned by getKoin, on first access.
   */
  val meetingsRepository: MeetingsRepository by inject()
  val attendeesRepository: AttendeesRepository by inject()
  val eventSettingsRepository: EventSettingsRepository by inject()
  val database: Database by inject()
  val authRepository: AuthRepository by inject()
  val messenger: MeetingsMessenger by inject()
  val notificationsRepository: NotificationsRepository by inject()
  val analytics: Analytics by inject()
  val preferences: AppPreferences by inject()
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

  override fun getKoin(): Koin = C5.a()
}
