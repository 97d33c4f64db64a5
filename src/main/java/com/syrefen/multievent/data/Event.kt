package com.syrefen.multievent.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrefen.Theme
import java.util.Date

@Entity(tableName = "events")
data class Event(

  @PrimaryKey(autoGenerate = true) val id: Int,

  @ColumnInfo(name = "uuid") val uuid: String,
  @ColumnInfo(name = "event_id") val eventId: Long?,
  @ColumnInfo(name = "event_public_id") val eventPublicId: String?,
  @ColumnInfo(name = "title") val title: String?,
  @ColumnInfo(name = "place") val place: String?,
  @ColumnInfo(name = "description") val description: String?,
  @ColumnInfo(name = "status") val status: String?,
  @ColumnInfo(name = "start_date") val startDate: Date?,
  @ColumnInfo(name = "end_date") val endDate: Date?,
  @ColumnInfo(name = "theme") val theme: Theme,
  @ColumnInfo(name = "color") val color: Int?,
  @ColumnInfo(name = "icon_url") val iconUrl: String?,
  @ColumnInfo(name = "background_url") val backgroundUrl: String?,
  @ColumnInfo(name = "thumbnail_url") val thumbnailUrl: String?,
  @ColumnInfo(name = "registration_link") val registrationLink: String?,
  @ColumnInfo(name = "open_button_title") val openButtonTitle: String?,
  @ColumnInfo(name = "register_button_title") val registerButtonTitle: String?,
  @ColumnInfo(name = "registration_state") val registrationState: RegistrationState,
  @ColumnInfo(name = "ready_state") val readyState: ReadyState,
  @ColumnInfo(name = "hidden") val hidden: Boolean,
  @ColumnInfo(name = "hide_date") val hideDate: Boolean,
  @ColumnInfo(name = "background_dominant_color") val backgroundDominantColor: Int?

) {

  /**
   * Stored by constant name, so renaming a constant makes stored rows that hold the old name fail
   * in valueOf when they are read back.
   */
  enum class RegistrationState {
    NONE,
    REGISTERED,
    CREATED_CHAT,
    PREREGISTERED
  }

  /**
   * Uses the same name-based storage as RegistrationState.
   */
  enum class ReadyState {
    PENDING,
    READY
  }
}
