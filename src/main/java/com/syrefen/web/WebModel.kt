package com.syrefen.web

import android.net.Uri
import android.os.Bundle
import java.io.File
import com.syrefen.WebConfig
import analytics.AnalyticsDispatcher as Analytics
import com.syrefen.app.AppSettings as Settings
import com.syrefen.app.ResourceRepository
import com.syrefen.downloader.DefaultFileDownloader
import logging.Logger
import com.google.android.gms.internal.mlkit_vision_common.t3_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebModel(
    val context: flow.o_2,
    val itemId: Long,
    val url: String,
    val config: WebConfig,
    val args: Bundle?,
) : KoinComponent {

    /**
     * Each dependency is resolved from Koin on first access, not at construction.
     */
    val settings by inject<Settings>()

    val resourceRepository by inject<ResourceRepository>()

    val analytics by inject<Analytics>()

    internal val downloadManager by inject<DefaultFileDownloader>()

    val logger by inject<Logger>()

    // Either opens the url directly or loads the resource first, reporting its progress
    fun prepareResource(): Flow<ResourceState> = when (config.source.ordinal) {
        // Source 0 emits a single ready state at once, with no progress values.
        0 -> flowOf(ReadyState(t3_2.h(Uri.parse(url))))
        // Repeated values are dropped, and the 0 from onStart is emitted before anything loads.
        // Once unpacked (progress 1) the web app's index is ready to open.
        1 -> resourceRepository.load(itemId, url)
            .map { if (it >= 1f) ReadyState(Uri.fromFile(File(resourceRepository.directory(itemId), "index.html"))) else ProgressValue(it) }
            .onStart { emit(ProgressValue(0f)) }
        else -> throw NoWhenBranchMatchedException()
    }
}
