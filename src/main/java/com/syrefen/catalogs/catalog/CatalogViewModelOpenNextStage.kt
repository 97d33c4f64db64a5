/*
 * Asks the quest controller to open the next stage, and does nothing without one. Failures other
 * than cancellation are logged and surface as a CatalogEntry event.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.R
import android.content.Context
import com.syrefen.quests.common.QuestCatalogController
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import java.util.concurrent.CancellationException
import logging.Logger

private suspend fun CatalogViewModel.openNextStage(context: Context) {
    try {
        (args.questController as QuestCatalogController?)
            ?.openNextStage(context)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.error("Catalog", "Unable to open next stage: $e")
        events.emit(CatalogEntry(y3_2.a(e, context), context.getString(R.string.general_PleaseTryLater)))
    }
}
