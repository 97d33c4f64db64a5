package com.syrefen.service

class ChatsBadgeMapEmit(private val mapper: ChatsBadgeMapper) {

    suspend operator fun invoke() = mapper.emit(null)
}
