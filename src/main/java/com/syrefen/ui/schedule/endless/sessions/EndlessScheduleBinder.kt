package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.createIoScope

class EndlessScheduleBinder(val parent: EndlessScheduleSessionsModel, val router: WelcomeRouter) : SessionsContract {
  override var view: EndlessScheduleSessionsView? = null
  /**
   * The binder owns its own IO scope for disposables. view stays null until it is assigned.
   */
  override val disposables = createIoScope()
}
