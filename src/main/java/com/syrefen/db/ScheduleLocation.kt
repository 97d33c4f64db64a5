/*
 * Holds one location row tied to a session, with equality and hashing over all four fields so
 * instances work as set members and map keys.
 */
package com.syrefen.db

public class ScheduleLocation(
  public val serverId: Long,
  public val name: String,
  public val position: Long,
  public val sessionId: Long
) {
  public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ScheduleLocation) return false
      if (serverId != other.serverId) return false
      if (name != other.name) return false
      if (position != other.position) return false
      if (sessionId != other.sessionId) return false
      return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, the same fields equals compares,
     * so equal objects hash alike.
     */
    public override fun hashCode(): Int {
      var result = serverId.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + position.hashCode()
      result = 31 * result + sessionId.hashCode()
      return result
    }

    public override fun toString(): String =
        "ScheduleLocation(serverId=$serverId, name=$name, position=$position, sessionId=$sessionId)"
}
