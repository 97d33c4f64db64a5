package com.syrefen.maps.ui

import android.content.Context
import android.view.View
import com.syrefen.flow.ViewKey
import com.syrefen.pager.BasePagerPresenter
import flow.o_2
import kotlinx.parcelize.Parcelize

/**
 * The maps screen of an event: opened from the event's maps component (by its uuid) or from a
 * session's location (by the map's id, under the location's title).
 */
@Parcelize
data class MapKey(
    val eventId: Long,
    val uuid: String?,
    val mapId: Long?,
    val title: String?
) : ViewKey {

    constructor(eventId: Long, uuid: String) : this(eventId, uuid, null, null)

    constructor(eventId: Long, mapId: Long, title: String?) : this(eventId, null, mapId, title)

    // Throws ClassCastException unless the view is created with an o_2 context.
    override fun createView(context: Context): View = MapPagesView(context as o_2).apply {
        toolbar.title = title
        presenter = BasePagerPresenter(context, MapsPager(eventId, uuid, mapId, title), this@MapKey)
    }
}
