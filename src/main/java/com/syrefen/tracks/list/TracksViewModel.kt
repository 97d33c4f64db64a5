/*
 * Holds the tracks list screen's state and loads track groups into it. The init block, refresh and
 * reload each launch the private reload in viewModelScope. The mode they pass decides whether the
 * loading state is shown first and whether a failure replaces what is on screen. authorize
 * separately starts the modal sign-in for the screen's event.
 */
package com.syrefen.tracks.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

class TracksViewModel(
    val repository: TracksListArgs,
    val loadTracksUseCase: TrackListDependencies,
    val tracksMapper: AuthDependencies
) : ViewModel(), TrackListEvents {

    /**
     * Starts as LoadingState, so the first load needs no state change before fetching.
     */
    private val uiState = MutableStateFlow<TracksUiState>(LoadingState)
    private var isFirstLoad = true
    private var isLoading = false

    /** What the list shows. */
    val state: StateFlow<TracksUiState> get() = uiState

    /** Refetches on return to the screen, keeping what is shown. */
    fun refresh() {
        viewModelScope.launch { reload(Operation.Silent) }
    }

    /** Reloads from the loading state (the error state's button). */
    fun reload() {
        viewModelScope.launch { reload(Operation.Reload) }
    }

    /** Signs in to the event from the list (the sign-in prompt's button). */
    fun authorize(context: Context) {
        // Runs in viewModelScope, so leaving the screen cancels the sign-in call; tracksMapper has
        // to be an AuthDependenciesImpl for this cast to succeed.
        viewModelScope.launch {
            (tracksMapper as AuthDependenciesImpl).authService.create(
                ModalAuthBehaviour(context = context, eventId = repository.eventId, source = AuthSource.TRACKS)
            ).execute()
        }
    }

    init {
        viewModelScope.launch {
            // isFirstLoad is cleared only after this load finishes and nothing else sets it, so
            // this launch runs in Initial mode.
            reload(if (isFirstLoad) Operation.Initial else Operation.Silent)
            isFirstLoad = false
        }
    }

    private suspend fun reload(operation: Operation) {
        try {
            with(uiState) {
                // Only Reload switches to the loading state before fetching; Initial and Silent
                // keep the current state on screen while the request runs.
                value = when (operation) {
                    Operation.Initial -> value
                    Operation.Silent -> value
                    Operation.Reload -> LoadingState
                }

                val groups = loadTracksUseCase()
                // Groups that hold no tracks at all count as an empty result
                value = if (groups.flatMap { it.tracks }.isEmpty()) EmptyState else ContentState(groups)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling viewModelScope ends the coroutine instead of showing an
            // error state.
            throw e
        } catch (e: Throwable) {
            Logger.log("MyTracks", 4, "Unable to load tracks", e)

            // The order matters here: when w3_2.d(e) is true, OfflineState is shown even for a
            // Silent reload. Otherwise a failed Silent reload leaves the content already shown.
            when {
                w3_2.d(e) -> uiState.value = OfflineState
                operation != Operation.Silent -> uiState.value = TracksErrorState(e)
                else -> Unit
            }
        }
    }

    private enum class Operation {
        Initial, Reload, Silent
    }
}
