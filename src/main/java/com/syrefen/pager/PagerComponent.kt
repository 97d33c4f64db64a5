package com.syrefen.pager

import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent

/**
 * The model of a pager screen of an event's component: the pages it shows, as they change.
 */
abstract class PagerComponent(
    val eventId: Long,
    val componentId: String,
) : KoinComponent {

    abstract fun events(): Flow<List<PagerTab>>
}
