/*
 * Selects the typed-text entry (id -5) when the search text goes from empty to non-empty, or
 * changes while that entry is selected.
 */
package com.syrefen.meetings.ui.locations.list

internal suspend fun checkLocalSelection(
    model: MeetingsLocationsSelectionModel,
    searchText: String
) {
    val prevSearchText = model.searchText
    val prevSelection = model.selection.value
    // It compares against the stored model.searchText, so it must run before updateSearchText
    // overwrites it; a null stored text never counts as first input.
    val isFirstSelection =
        prevSearchText != null && prevSearchText.isEmpty() && searchText.isNotEmpty()

    val isCustomSelection =
        prevSelection?.locationId == -5L && prevSearchText != searchText
    if (isFirstSelection || isCustomSelection) {
        model.selection.value = LocationItem(-5L, searchText, true)
    }
}
