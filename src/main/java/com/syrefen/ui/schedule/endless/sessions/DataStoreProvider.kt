/*
 * Returns a DataStore resolved from the owning Koin component each time it is invoked.
 */
package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.data.DataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class DataStoreProvider(private val owner: KoinComponent) : () -> DataStore {
    override fun invoke() = owner.get<DataStore>()
}
