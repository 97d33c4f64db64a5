/*
 * Stores the favorite flag first, then suggests a calendar entry only when favoriting.
 */
package com.syrefen.ui.session

internal suspend fun SessionDetailsModel.setFavoriteBlock(favorite: Boolean) {
  domainLazy.value.setFavorite(eventId, sessionId, favorite)

  if (favorite) {
    calendarLazy.value.suggestAddingToCalendar(context, eventId, sessionId)
  }
}
