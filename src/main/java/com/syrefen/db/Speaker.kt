/*
 * Holds one speaker row for an event and locale, with value equality over every property. Seven
 * text properties may be null. equals and hashCode treat two nulls as equal and hash a null as 0,
 * so speakers behave consistently in sets and maps.
 */
package com.syrefen.db

public class Speaker(
  public val id: Long,
  public val eventId: Long,
  public val locale: String,
  public val firstName: String?,
  public val lastName: String?,
  public val company: String?,
  public val position: String?,
  public val thumbnail: String?,
  public val authorized: Boolean,
  public val hidden: Boolean,
  public val region: String?,
  public val division: String?,
  public val department: String?
) {
  /**
   * Checks identity first, then each of the thirteen properties in declaration order, and returns
   * false at the first difference. Nullable strings compare with Kotlin's ==, so null equals only
   * null.
   */
  public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Speaker) return false
      if (id != other.id) return false
      if (eventId != other.eventId) return false
      if (locale != other.locale) return false
      if (firstName != other.firstName) return false
      if (lastName != other.lastName) return false
      if (company != other.company) return false
      if (position != other.position) return false
      if (thumbnail != other.thumbnail) return false
      if (authorized != other.authorized) return false
      if (hidden != other.hidden) return false
      if (region != other.region) return false
      if (division != other.division) return false
      if (department != other.department) return false
      return true
    }

    /**
     * Starts from id's hash, then for each later property multiplies by 31 and adds that
     * property's hash, or 0 for null. Speakers that are equal under equals, including both flags,
     * therefore get the same value.
     */
    public override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + eventId.hashCode()
      result = 31 * result + locale.hashCode()
      result = 31 * result + (firstName?.hashCode() ?: 0)
      result = 31 * result + (lastName?.hashCode() ?: 0)
      result = 31 * result + (company?.hashCode() ?: 0)
      result = 31 * result + (position?.hashCode() ?: 0)
      result = 31 * result + (thumbnail?.hashCode() ?: 0)
      result = 31 * result + authorized.hashCode()
      result = 31 * result + hidden.hashCode()
      result = 31 * result + (region?.hashCode() ?: 0)
      result = 31 * result + (division?.hashCode() ?: 0)
      result = 31 * result + (department?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "Speaker(" +
        "id=$id, " +
        "eventId=$eventId, " +
        "locale=$locale, " +
        "firstName=$firstName, " +
        "lastName=$lastName, " +
        "company=$company, " +
        "position=$position, " +
        "thumbnail=$thumbnail, " +
        "authorized=$authorized, " +
        "hidden=$hidden, " +
        "region=$region, " +
        "division=$division, " +
        "department=$department" +
      ")"
    }
}
