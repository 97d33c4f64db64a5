package com.syrefen.multievent.data

import androidx.room.l_2
import dbopen.OpenDelegateMarker
import app.chats.db.DatabaseOpenDelegate
import kotlin.reflect.KClass

class EventsDatabase_Impl : EventsDatabase() {

  /**
   * The DAO is created on first access and then reused. The default lazy mode synchronizes that
   * first creation across threads.
   */
  private val daoLazy = lazy {
    EventsDao_Impl(this)
  }

  override val eventsDao: EventsDao
    get() = daoLazy.value

  override fun h(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    return linkedMapOf<KClass<*>, List<KClass<*>>>(
      EventsDao::class to emptyList()
    )
  }

  override fun b(
    autoMigrationSpecs: LinkedHashMap<*, *>
  ): List<*> {
    return arrayListOf<Any>()
  }

  override fun g(): Set<*> {
    return mutableSetOf<Any>()
  }

  override fun d(): OpenDelegateMarker {
    return DatabaseOpenDelegate(this)
  }

  override fun c(): l_2 {
    return l_2(
      this,
      mutableMapOf(),
      mutableMapOf(),
      "events"
    )
  }
}
