/*
 * Reloads any quest repository and refreshes the action buttons, logging failures instead of
 * propagating them.
 */
package com.syrefen.catalogs.catalog

import java.util.concurrent.CancellationException
import logging.Logger

suspend fun CatalogViewModel.reloadState() {
    // Nothing is reloaded while elements is null.
    if (uiState.value.elements != null) {
        try {
            args.quests?.reload()
            uiState.value = uiState.value.copy(actions = toModuleItem())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.error("Catalog", "Unable to reload state: $e")
        }
    }
}
