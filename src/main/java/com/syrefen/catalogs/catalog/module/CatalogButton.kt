package com.syrefen.catalogs.catalog.module

/**
 * The button under a quest stage's catalog (CatalogState.button): complete the stage
 * ([HiddenCatalogItem]), go on to the next stage ([NoContentCatalogItem]) or take the stage's poll
 * or task ([TakePollItem]).
 */
sealed interface CatalogButton : CatalogModuleItem
