package com.syrefen.catalogs.catalog

import com.syrefen.ViewMode
import com.syrefen.catalogs.catalog.module.CatalogItemMapper
import v6.QuestRepository

/**
 * Title, folderId and quests may be null; catalogId is required.
 */
class CatalogViewParams(
    val catalogId: Long,
    val folderId: Long?,
    val viewMode: ViewMode,
    val title: String?,
    val quests: QuestRepository?,
    val searchable: Boolean,
    val itemMapper: CatalogItemMapper,
)
