/*
 * Builds the lazy-list key for a position by passing the index and the item at that index to the
 * selector and returning its result.
 */
package com.syrefen.tracks.details.components

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class TrackStepsGameItemKeyLambda(
    private val key: TrackStepKeySelector,
    private val items: List<Any>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key.invoke(p1, items[p1])
    }
}
