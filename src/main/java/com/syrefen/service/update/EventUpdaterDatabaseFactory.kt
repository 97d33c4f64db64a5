package com.syrefen.service.update

import com.syrefen.service.update.db.EventUpdaterDatabase_Impl
import kotlin.reflect.KClass

internal class EventUpdaterDatabaseFactory(
    private val receiver: KClass<*>,
) : () -> EventUpdaterDatabase_Impl {
    /**
     * Each call returns a new EventUpdaterDatabase_Impl instance.
     */
    override fun invoke(): EventUpdaterDatabase_Impl = EventUpdaterDatabase_Impl()
}
