package com.syrefen.app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import logging.Logger

/**
 * A coroutine scope for work that outlives the screen that starts it. A failing job is logged and
 * does not cancel the others.
 */
object BackgroundCoroutineContext : CoroutineScope {

    /**
     * Shared scope instance; every caller reads the same static context below.
     */
    @JvmField
    val instance: BackgroundCoroutineContext = this

    // Built once at class initialisation, so every user of this scope shares one context.
    @JvmField
    val context: CoroutineContext = SupervisorJob() + CoroutineExceptionHandler { _, error ->
        Logger.error("Background", "Background job failed: ${error.message}")
    }

    override val coroutineContext: CoroutineContext
        get() = context
}
