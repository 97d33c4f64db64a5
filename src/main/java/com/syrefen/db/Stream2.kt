/*
 * Holds a stream's button label with an optional url and an optional external flag, compared and
 * hashed by all four fields.
 */
package com.syrefen.db

public class Stream2(
  public val streamId: Long,
  public val button: String,
  public val url: String?,
  public val isExternal: Boolean?
) {
  public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Stream2) return false
      if (streamId != other.streamId) return false
      if (button != other.button) return false
      if (url != other.url) return false
      if (isExternal != other.isExternal) return false
      return true
    }

    /**
     * A null url or isExternal adds 0 before the next multiply. This matches equals, which treats
     * two nulls as equal, so equal streams hash alike.
     */
    public override fun hashCode(): Int {
      var result = streamId.hashCode()
      result = 31 * result + button.hashCode()
      result = 31 * result + (url?.hashCode() ?: 0)
      result = 31 * result + (isExternal?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "Stream(" +
        "streamId=$streamId, " +
        "button=$button, " +
        "url=$url, " +
        "isExternal=$isExternal" +
      ")"
    }
}
