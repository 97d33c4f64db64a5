package com.syrefen.db

/**
 * Only id and sessionId are guaranteed; every other field may be null.
 */
data class ScheduleSpeaker(
  val id: Long,
  val firstName: String?,
  val lastName: String?,
  val company: String?,
  val thumbnail: String?,
  val sessionId: Long
) {
  /**
   * The speaker's full name, first name first unless [lastNameFirst]; a missing part is left out.
   */
  fun getSpeakerName(lastNameFirst: Boolean, separator: String): String =
    (if (lastNameFirst) listOf(lastName, firstName) else listOf(firstName, lastName))
      .filterNot { it.isNullOrEmpty() }
      .joinToString(separator)
}
