package com.syrefen.tracks.details.components

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class TrackStepsGameItemTypeLambda(private val items: List<Any>) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * An index outside items still throws, since the item is read before null is returned.
     */
    override fun invoke(index: Int): Any? {
        // The item is only read; no content type is assigned
        items[index]
        return null
    }
}
