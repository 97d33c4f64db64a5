package com.syrefen.maps.data.room

import adapters.EntityAdapter
import androidx.room.RoomDatabase
import binding.DaoBoundAdapter
import converters.ValueConverters

public class OutdoorMapsDaoHolder(
  __db: RoomDatabase,
) {
  public val converters: ValueConverters = ValueConverters(16)

  public val db: RoomDatabase

  public val pinInsertAdapter: DaoBoundAdapter

  public val pinDeleteAdapter: EntityAdapter

  /**
   * db is assigned before pinInsertAdapter receives this, so the adapter never sees an unset db.
   */
  init {
    this.db = __db
    this.pinInsertAdapter = DaoBoundAdapter(this, 7)
    this.pinDeleteAdapter = EntityAdapter(19)
  }
}
