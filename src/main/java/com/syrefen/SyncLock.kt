package com.syrefen

import kotlinx.coroutines.sync.Mutex

/**
 * A lock that lets one sync run at a time.
 */
fun SyncLock(): Mutex = Mutex()
