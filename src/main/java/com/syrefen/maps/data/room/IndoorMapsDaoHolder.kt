package com.syrefen.maps.data.room

import adapters.EntityAdapter
import androidx.room.RoomDatabase

/**
 * Groups the database with insert and delete adapters for indoor map info and indoor pins.
 */
public class IndoorMapsDaoHolder(
  __db: RoomDatabase,
) {
  public val db: RoomDatabase = __db

  public val mapInfoInsertAdapter: EntityAdapter = EntityAdapter(15)

  public val mapPinInsertAdapter: EntityAdapter = EntityAdapter(16)

  public val mapInfoDeleteAdapter: EntityAdapter = EntityAdapter(17)

  public val mapPinDeleteAdapter: EntityAdapter = EntityAdapter(18)
}
