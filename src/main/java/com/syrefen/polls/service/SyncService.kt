package com.syrefen.polls.service

/**
 * A sync service of the polls part: the app's state listener starts it when the app comes to the
 * foreground and cancels its work in the background.
 */
interface SyncService {

    fun start()
}
