/*
 * Exposes a badge count of 0 or 1 for one component, based on whether it has unread rows in the
 * notifications table. The query is recomputed each time that table changes.
 */
package com.syrefen.service

import androidx.room.coroutines.createFlow
import com.syrefen.badges.BadgeStateSource
import com.syrefen.notifications.data.DefaultNotificationsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * BadgeStateSource implementation for a single component, observed from the notifications table.
 */
class ComponentBadgeSource(private val componentId: String) : BadgeStateSource, KoinComponent {

    /**
     * Resolved lazily from Koin on first access.
     */
    private val notificationsRepository: DefaultNotificationsRepository by inject()

    override fun observeBadges(): Flow<Int> {
        val dao = notificationsRepository.dao
        // The query runs again whenever Room invalidates the "notifications" table.
        // distinctUntilChanged stops re-queries that return the same result from emitting again.
        // flowOn moves the query and the mapping onto Dispatchers.Default.
        return createFlow(dao.db, false, arrayOf("notifications")) { connection ->
            dao.hasUnread(connection, componentId)
        }
            .map { hasUnread -> if (hasUnread) 1 else 0 }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
    }
}
