/*
 * Binds a Task.Field's id to a two-argument handler, so field handlers can be passed where only
 * the value arrives.
 */
package com.syrefen.tasks.details.components

import android.net.Uri
import com.syrefen.api.mobile.entities.Task

internal class FieldCallback<T : Any?>(
    private val callback: (Long?, T) -> Unit,
    private val field: Task.Field,
) : (T?) -> Unit {

    override fun invoke(value: T?) {
        // A null value throws before the callback runs.
        callback(field.id, value!!)
    }
}

internal class FileFieldCallback(
    private val callback: (Long?, Uri) -> Unit,
    private val field: Task.Field,
) : (Any?) -> Unit {
    /**
     * Null is ignored; a non-Uri value fails the cast.
     */
    override fun invoke(value: Any?) {
        (value as Uri?)?.let { callback(field.id, it) }
    }
}
