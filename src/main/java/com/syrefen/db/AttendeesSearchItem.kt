/*
 * Holds one attendee in one locale; name, company, position and thumbnail may be null.
 */
package com.syrefen.db

data class AttendeesSearchItem(
  val id: Long,
  val eventId: Long,
  val locale: String,
  val firstName: String?,
  val lastName: String?,
  val company: String?,
  val position: String?,
  val thumbnail: String?,
  val authorized: Boolean
)
