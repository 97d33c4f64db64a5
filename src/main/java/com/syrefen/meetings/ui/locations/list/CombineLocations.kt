/*
 * Builds the rows of the location picker from the fetched locations, the meeting's own location
 * and the search text, and adjusts model.selection along the way. Rows come in this order: a title
 * when locations exist, one row per location, the meeting's location when it applies, a header,
 * then either the add row or the typed-text row. Row selection flags compare with the incoming
 * item's id, not with any selection assigned here.
 */
package com.syrefen.meetings.ui.locations.list

import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.meetings.ui.locations.list.LocationItem.Companion.withId

// Location id -6 marks the meeting's own location without an id, -5 the location typed into the search field
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal fun combineLocations(
    model: MeetingsLocationsSelectionModel,
    item: LocationItem,
    locations: List<Pair<Long, String>>,
    searchText: String,
): List<Any> {

    val result = arrayListOf<Any>()

    val detailsModel = model.detailsModel
    val meetingScope = detailsModel.meeting

    // An item without an id becomes -6 if its name matches the meeting location and differs from
    // the search text, otherwise -5; e.g. item "Hall", meeting "Hall", search "x" gives -6.
    if (item.locationId == null) {
        if (item.locationName == meetingScope?.name && meetingScope.name != searchText) {
            model.selection.value = item.withId(-6L)
        } else {
            model.selection.value = item.withId(-5L)
        }
    }

    if (locations.isNotEmpty()) {
        result.add(LocationTitleItem)
    }

    val selectedId = item.locationId
    locations.forEach { (id, name) ->
        result.add(LocationItem(id, name, selectedId != null && id == selectedId))
    }

    if (meetingScope != null) {
        val meetingLocationId = meetingScope.id
        val meetingLocationName = meetingScope.name
        if (meetingLocationId != null) {
            // Added only for confirmed meetings and only when the fetched list lacks that id, so
            // no row appears twice.
            if (detailsModel.status == MeetingDetailsScopeModel.Status.CONFIRMED &&
                locations.find { it.first == meetingLocationId } == null
            ) {
                result.add(
                    LocationItem(meetingLocationId, meetingLocationName, meetingLocationId == selectedId)
                )
            }
        } else if (meetingLocationName != searchText) {
            result.add(LocationSeparatorItem.Instance)
            result.add(
                LocationItem(
                    -6L,
                    meetingLocationName,
                    selectedId != null && selectedId == -6L
                )
            )
        }
    }

    result.add(LocationHeaderItem(searchText.isEmpty()))

    if (searchText.isEmpty()) {
        result.add(LocationAddItem)
    } else {
        result.add(
            LocationItem(
                -5L,
                searchText,
                selectedId != null && selectedId == -5L
            )
        )
    }

    // While nothing has been chosen, this defaults to the first fetched location, or else to the
    // typed text.
    if (model.selection.value == model.initialSelection) {
        val first = locations.firstOrNull()
        if (first != null) {
            model.selection.value = LocationItem(first.first, first.second, true)
        } else if (searchText.isNotEmpty()) {
            model.selection.value = LocationItem(-5L, searchText, true)
        }
    }

    return result
}
