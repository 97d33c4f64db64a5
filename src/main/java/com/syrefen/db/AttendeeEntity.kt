package com.syrefen.db

/**
 * A stored attendee (a row of attendeeItem): the people met in favourites and meetings. The row
 * key hashId stands for the attendee in one event and locale.
 */
data class AttendeeEntity(
  val id: Long,
  val eventId: Long,
  val locale: String,
  val firstName: String?,
  val lastName: String?,
  val company: String?,
  val position: String?,
  val thumbnail: String?,
  val authorized: Boolean,
) {
  val hashId: Long
    get() = ((id * 31 + eventId) * 31) + locale.hashCode()
}
