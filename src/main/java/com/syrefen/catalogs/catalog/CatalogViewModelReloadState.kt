package com.syrefen.catalogs.catalog

import java.util.concurrent.CancellationException
import logging.Logger

suspend fun CatalogViewModel.reloadState() {
    // Nothing is reloaded while items is null.
    if (uiState.value.items != null) {
        try {
            args.quests?.reload()
            uiState.value = uiState.value.copy(button = buildButton())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.error("Catalog", "Unable to reload state: $e")
        }
    }
}
