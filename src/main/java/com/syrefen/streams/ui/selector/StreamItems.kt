/*
 * Turns streams into rows, marking checked each one whose id equals checkedId.
 */
package com.syrefen.streams.ui.selector

import com.syrefen.api.mobile.entities.Stream

internal inline fun List<Stream>.streamItems(checkedId: Long?) =
    map { stream -> StreamItem(stream.id, stream.name, stream.id == checkedId) }
