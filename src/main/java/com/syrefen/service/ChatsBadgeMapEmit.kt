/*
 * Forwards each Boolean to the mapper's emit, suspending until that call returns.
 */
package com.syrefen.service

class ChatsBadgeMapEmit(private val mapper: ChatsBadgeMapper) {

    suspend operator fun invoke(value: Boolean) = mapper.emit(value)
}
