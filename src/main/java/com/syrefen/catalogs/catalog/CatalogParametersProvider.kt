/*
 * Builds, on each invoke, the Koin parameters for resolving a catalog view model: a
 * ResourceProvider for the flow key plus CatalogViewParams copied from the screen. The quest
 * repository and item mapper come from the global Koin container, so Koin must already be started
 * when invoke runs.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.app.ResourceProvider
import com.syrefen.catalogs.catalog.module.CatalogItemMapper
import flow.FlowKey
import format.DurationFormatter
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import v6.QuestRepository

class CatalogParametersProvider(
    private val context: FlowKey,
    private val catalog: CatalogScreen,
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        val provider = ResourceProvider(context)
        // No QuestRepository is resolved for a screen without a parent, leaving quests null in the
        // view params.
        val quests = when (catalog.parent) {
            null -> null
            else -> GlobalContext.get()
                .get<QuestRepository>(parameters = { parametersOf(catalog.parent) })
        }
        // Each call builds a new DurationFormatter for this flow key and passes it to the mapper
        // definition.
        val mapper = GlobalContext.get()
            .get<CatalogItemMapper>(parameters = { parametersOf(DurationFormatter(context)) })
        val arguments = CatalogViewParams(
            catalogId = catalog.id,
            folderId = catalog.folderId,
            viewMode = catalog.viewMode,
            title = catalog.title,
            quests = quests,
            searchable = catalog.searchable,
            itemMapper = mapper
        )
        return parametersOf(provider, arguments)
    }
}
