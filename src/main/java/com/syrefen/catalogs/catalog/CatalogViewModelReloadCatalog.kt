/*
 * Loads the catalog and publishes it with the requested stage as questData. Failures are only
 * logged, and questData stays unchanged.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.catalogs.data.CatalogStages
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import logging.Logger

private suspend fun CatalogViewModel.reloadCatalog() {
    try {
        with(repository) {
            val catalog = getCatalog(args.catalogId)
            // A null stage id gives a null stage. An id that matches no stage throws, so questData
            // is not updated.
            val stage = args.stageId?.let { CatalogStages.findStage(catalog, it) ?: throw NoSuchElementException() }
            questData.value = CatalogData(catalog, stage)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.error("Catalog", "Unable to load a catalog: $e")
    }
}
