/*
 * Opens the tracks screen in one of two ways: run sets a TracksKey built from menuTitle, with null
 * turned into an empty string, on the Flow obtained from the context; invoke launches on the owner
 * view model's scope and passes context and eventId to its source's openTracks.
 */
package com.syrefen.tracks.dashboard

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.syrefen.tracks.list.TracksKey
import flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenTracksAction private constructor(
    private val owner: DashboardTracksViewModel?,
    private val context: Context,
    private val menuTitle: String?,
    private val eventId: Long,
) : () -> Unit {

    /**
     * Sets owner to null and eventId to 0L.
     */
    constructor(context: Context, menuTitle: String?) : this(null, context, menuTitle, 0L)

    /**
     * Opens the tracks screen for [eventId] from the view model's scope.
     */
    constructor(owner: DashboardTracksViewModel, context: Context, eventId: Long) : this(owner, context, null, eventId)

    suspend fun run(scope: CoroutineScope) {
        Flow.get(context).set(TracksKey(menuTitle.orEmpty()))
    }

    override fun invoke() {
        owner!!.viewModelScope.launch {
            val source = owner.source
            source.openTracks(context, eventId)
        }
    }
}
