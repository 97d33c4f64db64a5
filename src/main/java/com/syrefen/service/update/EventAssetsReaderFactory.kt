/*
 * Builds a new EventAssetsReader from the scope's Android Context and PicassoLoader; the module
 * registers it as a factory, so every lookup gets a fresh reader.
 */
package com.syrefen.service.update

import android.content.Context
import com.syrefen.picasso.PicassoLoader
import com.syrefen.service.update.assets.EventAssetsReader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EventAssetsReaderFactory : (Scope, ParametersHolder) -> EventAssetsReader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventAssetsReader =
        EventAssetsReader(
            scope.get<Context>(),
            scope.get<PicassoLoader>(),
        )
}
