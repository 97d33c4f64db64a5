package com.syrefen.meetings.ui.locations.list

import com.syrefen.api.MeetingsApiClient
import com.syrefen.meetings.data.LocationsDao
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The meeting's place picker: the event's places free at the meeting's date (all of them while it
 * has none), the meeting's own place and the user's own place of the event [meetingId] (the text of
 * the place editor), with the chosen one in [selection].
 */
class MeetingsLocationsSelectionModel(
    val meetingId: Long,
    val detailsModel: MeetingDetailsScopeModel,
) : KoinComponent {

    val meetingsApi = inject<MeetingsApiClient>()
    val database = inject<LocationsDao>()

    /** The meeting's place as the screen opened; kept until the user picks another. */
    val initialSelection: LocationItem? = detailsModel.meeting?.let { LocationItem(it.id, it.name, true) }
    val selection = MutableStateFlow(initialSelection)

    /** The user's own place as last shown; null before the first one is read. */
    var searchText: String? = null

    val stateFlow = MutableSharedFlow<MeetingsLocationsSelection.State>(1)
    val locationsFlow = MutableSharedFlow<List<Any>>(1)

    val scope = MainScope()

    fun load() {
        scope.coroutineContext.cancelChildren()
        val date = detailsModel.date
        val locations = flow {
            if (date != null) emitLocationsForDate(this@MeetingsLocationsSelectionModel, date) else emitAllLocations(this@MeetingsLocationsSelectionModel)
        }
        val ownPlace = flow { emitLocationLocal(this@MeetingsLocationsSelectionModel, profileRepository.getProfileId(meetingId)) }
            .transform { EmptyStringCollector(this).emit(it) }
            .onEach { text ->
                checkLocalSelection(this, text)
                updateSearchText(this, text)
            }
        combine(locations, ownPlace, selection) { list, text, item ->
            combineLocations(this, item ?: LocationItem(-5L, "", false), list, text)
        }
            .flowOn(Dispatchers.IO)
            .onStart { emitLoading(this@MeetingsLocationsSelectionModel) }
            .onEach { emitLoaded(this, it) }
            .catch { emitLoadError(this@MeetingsLocationsSelectionModel, it) }
            .launchIn(scope)
    }
}
