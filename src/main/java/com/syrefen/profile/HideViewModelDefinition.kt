/*
 * Builds a HideViewModel from the scope. invoke resolves the profile API, the auth listener, the
 * update task and the analytics dispatcher by type and hands them to the constructor in that
 * order. The params argument is unused.
 */
package com.syrefen.profile

import analytics.AnalyticsDispatcher
import app.di2.DefinitionParameters
import com.syrefen.api.DefaultProfileApi
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.profile.ui.hide.HideViewModel
import com.syrefen.service.update.UpdateTask
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class HideViewModelDefinition : Lambda<HideViewModel>(2), Function2<Scope, DefinitionParameters, HideViewModel> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): HideViewModel {
    // Koin's get throws when no matching definition is found, so all four types must be registered
    // before this runs.
    val apiClientService = scope.get<DefaultProfileApi>(DefaultProfileApi::class, null, null)
    val authService = scope.get<AuthServiceListener>(AuthServiceListener::class, null, null)
    val updateTask = scope.get<UpdateTask>(UpdateTask::class, null, null)
    val analytics = scope.get<AnalyticsDispatcher>(AnalyticsDispatcher::class, null, null)
    return HideViewModel(apiClientService, authService, updateTask, analytics)
  }
}
