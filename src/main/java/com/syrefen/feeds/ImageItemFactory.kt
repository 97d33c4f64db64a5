/*
 * Creates a new ImageItem with no arguments on every invoke, taking nothing from the scope.
 */
package com.syrefen.feeds

import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class ImageItemFactory :
    Lambda<ImageItem>(2), Function2<Scope, DefinitionParameters, ImageItem> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): ImageItem {
        return ImageItem()
    }
}
