/*
 * Stores the new search text; clearing it while the typed-text entry (-5) is selected restores the
 * initial selection, since that row disappears.
 */
package com.syrefen.meetings.ui.locations.list

internal suspend fun updateSearchText(model: MeetingsLocationsSelectionModel, searchText: String) {
    if (searchText.isEmpty()) {
        val prevSelection = model.selection.value
        if (prevSelection?.locationId == -5L) {
            model.selection.value = model.initialSelection
        }
    }

    model.searchText = searchText
}
