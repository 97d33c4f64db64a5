/*
 * Looks up the ImageViewerCallback in the given component's Koin container each time it is
 * invoked.
 */
package com.syrefen.attendees.ui.details

import com.syrefen.ImageViewerCallback
import org.koin.core.component.KoinComponent

internal class ImageViewerCallbackProvider(
    private val inject: KoinComponent
) : () -> ImageViewerCallback<*> {

    override fun invoke(): ImageViewerCallback<*> =
        inject.getKoin().get<ImageViewerCallback<*>>()
}
