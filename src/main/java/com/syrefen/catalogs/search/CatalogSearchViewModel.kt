package com.syrefen.catalogs.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.app.AppMarkerE
import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.CatalogMarker
import com.syrefen.catalogs.data.CatalogDataSource
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository2
import analytics.AnalyticsDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class CatalogSearchViewModel(
    val catalog: SearchPageKey,
    val catalogRepository: CatalogDataSource,
    appMarker: AppMarkerE,
    profileRepository: ProfileRepository2,
    eventsRepository: EventsRepository,
    tokenSource: TokenSource,
    val catalogActions: CatalogMarker,
    val preferences: AnalyticsDispatcher
) : ViewModel() {

    /**
     * Replay 1 lets a late collector still receive the most recent event.
     */
    val eventFlow = MutableSharedFlow<Any>(1)
    /**
     * With no replay or buffer, a navigation emitted while nobody collects is dropped.
     */
    private val navigationFlow = MutableSharedFlow<Any>()

    /**
     * The screen starts in progress before initialize has run.
     */
    private val mutableState = MutableStateFlow(
        CatalogSearchState(progress = true)
    )
    val state: StateFlow<CatalogSearchState> = mutableState
    val navigation: SharedFlow<Any> = navigationFlow

    var searchJob: Job? = null

    init {
        // initialize runs on M_2.b and receives this view model, so it starts off the
        // constructor's thread.
        viewModelScope.launch(M_2.b) {
            initialize(
                appMarker,
                profileRepository,
                this@CatalogSearchViewModel,
                eventsRepository,
                tokenSource
            )
        }
    }

    /**
     * Returns the launched Job. The click handler discards it.
     */
    fun openLink(context: Context, link: String, title: String?, mode: LinkViewMode) = viewModelScope.launch(M_2.b) {
        onLinkClicked(context, link, title, mode)
    }
}
