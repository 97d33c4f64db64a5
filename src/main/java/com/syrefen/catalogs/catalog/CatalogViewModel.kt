package com.syrefen.catalogs.catalog

import com.syrefen.R
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.ApiProvider
import com.syrefen.api.CoursesApiClient
import com.syrefen.app.ResourceProvider
import com.syrefen.app.AppMarkerE
import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.module.CatalogModuleItem
import com.syrefen.catalogs.catalog.module.HiddenCatalogItem
import com.syrefen.catalogs.catalog.module.NoContentCatalogItem
import com.syrefen.catalogs.catalog.module.TakePollItem
import com.syrefen.catalogs.data.CatalogDataSource
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.quests.common.QuestData
import com.syrefen.quests.StageContentType
import flow.o_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2
import analytics.AnalyticsDispatcher

class CatalogViewModel(
    private val args: CatalogViewParams,
    appMarker: AppMarkerE,
    profile: ProfileRepository2,
    eventsRepository: EventsRepository,
    tokenSource: TokenSource,
    private val repository: CatalogDataSource,
    private val catalogApi: ApiProvider,
    private val eventApi: CoursesApiClient,
    private val menu: MenuFlowResetter,
    private val router: CatalogMarker,
    private val pollNavigator: AnalyticsDispatcher,
    private val resources: ResourceProvider,
) : ViewModel() {

    private val questData = MutableStateFlow<QuestData?>(null)
    /**
     * Starts in the loading state so the screen shows progress before fetchCatalog's first result
     * arrives.
     */
    private val uiState = MutableStateFlow(CatalogState(title = args.title, isLoading = true))
    private val events = MutableSharedFlow<CatalogEvent>()

    /**
     * Set before the request runs, so a failed fetch is never retried by this view model.
     */
    private var hasFetched = false

    val state: StateFlow<CatalogState> = uiState
    val effects: SharedFlow<CatalogEvent> = events

    init {
        // The stage is told it was opened before any loading starts, even if the fetch later
        // fails.
        args.questStage?.onContentOpened(StageContentType.Catalog)

        // The combined values are ignored: each emission just rebuilds takePollItem from args.
        // Nothing emits until questData is non-null and the guest flow has produced a value.
        combine(
            questData.filterNotNull(),
            appMarker.state.flatMapLatest {
                profile.observeGuest(it, eventsRepository, tokenSource)
            }
        ) { _, _ ->
            uiState.update { it.copy(takePollItem = toModuleItem()) }
        }
            .flowOn(M_2.b)
            .launchIn(viewModelScope)

        fetchCatalog()
    }

    fun openItem(key: o_2, itemId: Long, title: String) {
        router.openSchedule(key, args.id, itemId, title, args.isAllowMine)
    }

    fun onLinkClicked(
        context: Context,
        link: String,
        name: String?,
        viewMode: LinkViewMode?
    ): Job = launchOperation {
        // An empty link ends the operation early, but launchOperation still sets and clears
        // isLoading.
        if (link.isEmpty()) {
            return@launchOperation
        }

        menu.openLink(context, link, name, viewMode)
    }

    fun onTakePollButtonClicked(context: Context) {
        val data = args.questStage?.questData
        if (data == null) {
            Logger2.warn("Catalog", "Unable to open poll from quest stage: questData is null")
            return
        }

        pollNavigator.trackCourseCompleteStageTapped(
            data.questId,
            data.questTitle,
            data.stageId,
            data.stageTitle,
            data.contentType,
            data.contentId,
            data.contentTitle
        )

        viewModelScope.launch {
            try {
                uiState.update { it.copy(isLoading = true, error = null) }
                // Returning here still runs finally, so isLoading is cleared even when there is no
                // content id.
                val contentId = args.questStage?.questData?.contentId ?: return@launch
                val link = catalogApi.getPollLink(contentId)
                menu.openLink(context, link, null, null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                uiState.update { it.copy(error = e) }
            } finally {
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun fetchCatalog() = viewModelScope.launch(M_2.b) {
        if (hasFetched) {
            return@launch
        }

        hasFetched = true

        try {
            val items = repository.getCatalog(args.id)
            // A successful load clears any earlier error along with the loading flag.
            uiState.update { it.copy(isLoading = false, error = null, eventList = items) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            uiState.update { it.copy(isLoading = false, error = e) }
        }
    }

    private fun toModuleItem(): CatalogModuleItem? {
        // With no stage or no quest data there is no module item. A hidden stage wins over every
        // content type.
        val stage = args.questStage ?: return null
        val data = stage.questData ?: return null

        if (stage.isHidden) {
            return HiddenCatalogItem
        }

        return when (data.contentType) {
            StageContentType.Catalog -> NoContentCatalogItem
            StageContentType.Poll -> TakePollItem(
                data.buttonText?.takeUnless { it.isEmpty() }
                    ?: resources.getString(R.string.catalog_poll_default_text)
            )

            StageContentType.Task -> TakePollItem(
                data.buttonText?.takeUnless { it.isEmpty() }
                    ?: resources.getString(R.string.catalog_task_default_text)
            )
        }
    }

    /**
     * Clears the previous error when an operation starts. A new error stays in state until the
     * next operation.
     */
    private fun launchOperation(
        operation: suspend () -> Unit
    ): Job = viewModelScope.launch(M_2.b) {
        try {
            uiState.update { it.copy(isLoading = true, error = null) }

            operation()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            uiState.update { it.copy(error = e) }
        } finally {
            // Runs on success, failure and cancellation alike.
            uiState.update { it.copy(isLoading = false) }
        }
    }
}
