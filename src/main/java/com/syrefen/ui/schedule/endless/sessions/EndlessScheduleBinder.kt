/*
 * Binds a sessions view to the schedule. bind keeps the view and loads the pager's days inside the
 * disposables scope, then hands them to the view on the Main dispatcher. onFavoriteClick sends
 * favourite changes through the injected use case. unbind clears the view and cancels every
 * running child job, including pending favourite writes.
 */
package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.createIoScope
import com.syrefen.domain.FavoriteSessionUseCase
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ScheduleItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EndlessScheduleBinder(val parent: EndlessSchedulePagerComponent) : SessionsContract, KoinComponent {
  var view: EndlessScheduleSessionsView? = null
  val disposables = createIoScope()

  private val favoriteSessionUseCase: FavoriteSessionUseCase by inject()

  /**
   * Loads the event's schedule into the view.
   */
  fun bind(view: EndlessScheduleSessionsView) {
    this.view = view
    disposables.launch {
      val days = parent.loadDays()
      // This reads the field rather than the bind argument, so days that arrive after unbind find
      // null and are dropped.
      withContext(Dispatchers.Main) { this@EndlessScheduleBinder.view?.setDays(days) }
    }
  }

  fun unbind() {
    view = null
    disposables.coroutineContext.cancelChildren()
  }

  /**
   * The favourite toggle of a session row.
   */
  fun onFavoriteClick(item: ScheduleItem, isFavorite: Boolean) {
    disposables.launch { favoriteSessionUseCase.setFavorite(parent.eventId, item.serverId, isFavorite) }
  }
}
