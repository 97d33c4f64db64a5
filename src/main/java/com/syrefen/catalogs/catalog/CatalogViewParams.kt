package com.syrefen.catalogs.catalog

import com.syrefen.ViewMode
import com.syrefen.catalogs.catalog.module.CatalogItemMapper
import v6.QuestRepository

/**
 * Title, parentId, contentInfo and options may be null; catalogId is required.
 */
class CatalogViewParams(
    val catalogId: Long,
    val parentId: Long?,
    val viewMode: ViewMode,
    val title: String?,
    val contentInfo: QuestRepository?,
    val isLocked: Boolean,
    val options: CatalogItemMapper?,
)
