/*
 * Joins a fixed list of meetings with each attendee list it collects, and emits one MeetingItem
 * list upstream for each attendee list. Attendees are indexed by id and each meeting looks up its
 * attendeeId. Meetings with no matching attendee are dropped, and the rest keep their order. The
 * icon, tint, schedule strings and unseen flag are built per meeting from the model's context,
 * dateFormat and timeFormat.
 */
package com.syrefen.meetings.ui.list

import androidx.core.content.ContextCompat
import com.syrefen.db.AttendeeEntity
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingEntity
import com.google.android.gms.internal.mlkit_vision_common.a4_2
import kotlinx.coroutines.flow.FlowCollector

class MeetingItemsMapper(
    private val upstream: FlowCollector<List<MeetingItem>>,
    private val model: MeetingsModel,
    private val meetings: List<MeetingEntity>
) : FlowCollector<List<AttendeeEntity>> {

  override suspend fun emit(value: List<AttendeeEntity>) {
    val items = with(model) {
      // When two attendees share an id, the later one wins, because associateBy keeps the last
      // entry.
      val attendees = value.associateBy { it.id }
      meetings.mapNotNull { meeting ->
        attendees[meeting.attendeeId]?.let {
          val status = meeting.status
          // Status icon and its tint
          val icon = when (status.ordinal) {
            // Branches go by ordinal, so a status added to Meeting.Status throws here until it
            // gets a branch, and the same holds in MeetingsTitleMapper. Ordinals 1 and 4 share a
            // drawable but use different tints.
            0 -> a4_2.b(context, 2131231885, ContextCompat.getColor(context, 2131099845))
            1 -> a4_2.b(context, 2131231507, ContextCompat.getColor(context, 2131099847))
            2 -> a4_2.b(context, 2131232036, ContextCompat.getColor(context, 2131099845))
            3 -> a4_2.b(context, 2131231759, ContextCompat.getColor(context, 2131100524))
            4 -> a4_2.b(context, 2131231507, ContextCompat.getColor(context, 2131099692))
            else -> throw NoWhenBranchMatchedException()
          }
          // Read once so that the null check and both format calls use the same value.
          val start = meeting.startTime
          // A missing first or last name becomes an empty string. A schedule exists only for a
          // Confirmed meeting with a start. The meeting is unseen when lastSeen is null or earlier
          // than lastModified.
          MeetingItem(
              meeting.id,
              status,
              icon,
              AttendeeInfo(
                  it.firstName ?: "",
                  it.lastName ?: "",
                  it.company,
                  it.position,
                  if (start != null && status == Meeting.Status.Confirmed) MeetingSchedule(
                      dateFormat.format(start),
                      a4_2.b(context, 2131231479, ContextCompat.getColor(context, 2131099692)),
                      timeFormat.format(start),
                      a4_2.b(context, 2131231514, ContextCompat.getColor(context, 2131099692))
                  ) else null
              ),
              it.id,
              it.thumbnail,
              it.authorized,
              meeting.lastSeenDate?.before(meeting.updatedDate) ?: true,
              meeting.startTime,
              meeting.updatedDate
          )
        }
      }
    }
    upstream.emit(items)
  }
}
