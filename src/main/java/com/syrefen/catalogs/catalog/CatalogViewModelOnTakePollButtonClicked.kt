/*
 * Passes a take-poll click to the quest controller, and does nothing when the catalog has none.
 */
package com.syrefen.catalogs.catalog

import android.content.Context
import com.syrefen.quests.common.QuestCatalogController

private suspend fun CatalogViewModel.onTakePollButtonClicked(context: Context) {
    (args.questController as QuestCatalogController?)
        ?.takePoll(context)
}
