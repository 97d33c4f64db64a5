package com.syrefen.domain

import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapper that replaces an empty user groups list with group ID `-1`
 * and appends group ID `0` to every emitted list.
 *
 * @property upstream Collector receiving the resulting user groups.
 */
class ProfileGroupsDefaultMapper(val upstream: FlowCollector<List<Long>>) : FlowCollector<List<Long>> {
    override suspend fun emit(value: List<Long>) {
        // For example, [] becomes [-1, 0] and [5, 7] becomes [5, 7, 0].
        upstream.emit((if (value.isEmpty()) listOf(-1L) else value) + 0L)
    }
}
