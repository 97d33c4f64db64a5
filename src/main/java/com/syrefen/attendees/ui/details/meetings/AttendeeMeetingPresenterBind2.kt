package com.syrefen.attendees.ui.details.meetings

import com.syrefen.view.fadeInWithDefaults

internal fun AttendeeMeetingPresenter.bind(view: AttendeeMeetingView, state: BookingItem) {
  when (state) {
    Loading -> {
      val unavailable = (view as AttendeeMeetingLayout).views.y
      unavailable.fadeInWithDefaults { unavailable.showLoading() }
      (view as AttendeeMeetingLayout).presenter.setItems(emptyList())
    }
    is MeetingItemList -> {
      // Only a loaded list is stored in itemsState; Loading keeps the previous value.
      itemsState = state
      with((view as AttendeeMeetingLayout).views.y) { animateShow() }
      (view as AttendeeMeetingLayout).presenter.setItems(state.items)
    }
  }
}
