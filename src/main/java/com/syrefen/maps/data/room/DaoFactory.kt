package com.syrefen.maps.data.room

/** Creates the DAO selected by [id] for the given database. */
internal class DaoFactory(
  public val database: MapsDatabase_Impl,
  public val id: Int,
) : Function0<Any> {
  /**
   * Id 0 builds the outdoor holder; every other id builds the indoor holder.
   */
  override operator fun `invoke`(): Any {
    when (id) {
      0 -> {
        return OutdoorMapsDaoHolder(database)
      }
      else -> {
        return IndoorMapsDaoHolder(database)
      }
    }
  }
}
