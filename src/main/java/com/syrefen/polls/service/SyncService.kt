package com.syrefen.polls.service

/**
 * A sync service of the polls part; the app's state listener cancels its work in the background.
 */
interface SyncService
