/*
 * Loads the assets tied to a read event. Each speakers result yields an optional operation and
 * each schedule result a required one, and a required event-settings operation is always appended.
 * Both groups run concurrently as children of one scope, so read returns only after both finish.
 */
package com.syrefen.service.update.assets

import android.content.Context
import com.syrefen.picasso.PicassoLoader
import com.syrefen.service.update.assets.ReadAssetsOperation.Type.OPTIONAL
import com.syrefen.service.update.assets.ReadAssetsOperation.Type.REQUIRED
import com.syrefen.service.update.reader.EventData
import com.syrefen.service.update.reader.ReadResult
import com.syrefen.service.update.reader.ScheduleReadResult
import com.syrefen.service.update.reader.SpeakersReadResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.Logger

internal class EventAssetsReader(
    private val context: Context,
    private val imageLoader: PicassoLoader
) {

    suspend fun read(eventData: EventData): Unit = coroutineScope {
        val operations = eventData.results.mapNotNull<ReadResult, ReadAssetsOperation> {
            when (it) {
                is SpeakersReadResult   -> ReadAssetsOperation(
                    OPTIONAL,
                    readSpeakersAssetsOperation(it, imageLoader)
                )

                is ScheduleReadResult   -> ReadAssetsOperation(
                    REQUIRED,
                    readScheduleAssetsOperation(it, imageLoader)
                )

                else                    -> null
            }
        } + ReadAssetsOperation(REQUIRED, readEventAssetsOperation(eventData.event.settings, context))

        // The required group always holds at least the settings operation.
        val (resourcesRequired, resourcesOptional) = operations.partition { it.type == REQUIRED }

        launch {
            // Any failure here fails the enclosing coroutineScope, cancelling the optional group
            // and rethrowing from read.
            resourcesRequired.map { async { it.block(this) } }.awaitAll()
        }

        // Failures of optional resources are only logged
        launch {
            try {
                // The inner scope turns a failing optional child into an exception caught below,
                // instead of failing the outer scope.
                coroutineScope { resourcesOptional.map { async { it.block(this) } }.awaitAll() }
            } catch (cause: CancellationException) {
                // Rethrown so that cancelling read still stops this coroutine rather than being
                // logged.
                throw cause
            } catch (cause: Throwable) {
                Logger.log("EventResources", 4, "Unable to load event resource", cause)
            }
        }
    }

}
