package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.syrefen.tracks.list.TracksList
import com.syrefen.tracks.list.TracksScreen
import com.syrefen.tracks.list.TracksViewState
import kotlinx.coroutines.launch

/** Shrunk name of the app's composables of the my tracks list (TracksScreen.kt), called with the composer. */
object L2_2 {

    /** TracksList: the loaded groups [tracks]; a pull runs the suspending [onRefresh]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(tracks: List<*>, onRefresh: Function1<*, *>, onTrackClick: Function1<*, *>, modifier: Modifier?, composer: Composer?, changed: Int) {
        val content: @Composable () -> Unit = {
            TracksList(tracks, onTrackClick as (Long) -> Unit, onRefresh as suspend () -> Unit)
        }
        (content as (Composer?, Int) -> Unit).invoke(composer, 0)
    }

    /** TracksScreen; the suspending [onRefresh] is launched in the composition's scope. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(
        state: TracksViewState,
        title: String,
        openedFromMenu: Boolean,
        onRefresh: suspend () -> Unit,
        onReload: () -> Unit,
        onAuthorizeClick: () -> Unit,
        onTrackClick: (Long) -> Unit,
        onBackClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            val scope = rememberCoroutineScope()
            TracksScreen(state, title, openedFromMenu, { scope.launch { onRefresh() } }, onReload, onAuthorizeClick, onTrackClick, onBackClick)
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
