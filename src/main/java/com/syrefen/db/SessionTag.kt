/*
 * Pairs a tag name with an integer color and compares instances by both.
 */
package com.syrefen.db

public class SessionTag(
  public val name: String,
  public val color: Int
) {
  public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SessionTag) return false
      if (name != other.name) return false
      return color == other.color
    }

    /**
     * Name hash times 31 plus color, so equal tags always hash alike.
     */
    public override fun hashCode(): Int = name.hashCode() * 31 + color

    public override fun toString(): String = "SessionTags(name=$name, color=$color)"
}
