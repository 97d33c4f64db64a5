/*
 * Builds the page for one schedule. createView returns a RegularScheduleSessionsView wired to a
 * RegularScheduleBinder, which runs over a RegularScheduleSessionsModel and the sessions router,
 * and to a filters-button presenter over DefaultFiltersButtonEmitter and the filter router.
 * createPage builds the page with the localized schedule title. getKoin chooses the container this
 * KoinComponent resolves from.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.view.View
import androidx.compose.ui.text.platform.j
import com.syrefen.api.LanguageCallbackHolder
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.pager.PageFactory
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarPresenterImpl
import com.syrefen.ui.schedule.regular.sessions.RegularScheduleBinder
import com.syrefen.ui.schedule.regular.sessions.RegularScheduleSessionsModel
import com.syrefen.ui.schedule.regular.sessions.RegularScheduleSessionsView
import com.syrefen.ui.schedule.tags.button.DefaultFiltersButtonEmitter
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import filters.FiltersRouter
import io.sentry.internal.debugmeta.c_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import page.BasePage

/**
 * A page showing the regular schedule sessions with a filters button.
 */
class RegularSessionsPage(
  private val scheduleId: Long,
  private val componentId: String,
  private val sessionsRouter: WelcomeRouter,
  private val filterRouter: FiltersRouter
) : BasePage(), KoinComponent {
  override fun createView(context: Context): View {
    return RegularScheduleSessionsView(context).apply {

      // A new model and binder are made on each createView call, so views never share state.
      setPresenter(RegularScheduleBinder(
          RegularScheduleSessionsModel(context, scheduleId),
          sessionsRouter))

      setFiltersButtonPresenter(j(
          DefaultFiltersButtonEmitter(context, scheduleId), filterRouter))
    }
  }

  /**
   * The page's title comes from the schedule_schedule string of the given context.
   */
  override fun createPage(context: Context) =
      PageFactory.create(scheduleId, componentId, context.getString(com.syrefen.R.string.schedule_schedule))

  /**
   * Any Koin lookup made through this component uses the container returned here.
   */
  override fun getKoin(): Koin = C5.a()
}
