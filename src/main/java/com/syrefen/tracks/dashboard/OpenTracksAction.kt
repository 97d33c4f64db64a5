package com.syrefen.tracks.dashboard

import android.content.Context
import com.syrefen.tracks.list.TracksScreen
import flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class OpenTracksAction(
    private val context: Context,
    private val menuTitle: String?
) {

    suspend fun run(scope: CoroutineScope) {
        // A null menu title becomes an empty string before the screen is set.
        Flow.get(context).set(TracksScreen(menuTitle.orEmpty()))
    }
}
