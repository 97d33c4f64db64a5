package com.syrefen.profile

import analytics.AnalyticsDispatcher
import app.di2.DefinitionParameters
import com.syrefen.api.ApiClient2
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.profile.ui.hide.HideViewModel
import com.syrefen.service.update.UpdateTask
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class HideViewModelDefinition : Lambda<HideViewModel>(2), Function2<Scope, DefinitionParameters, HideViewModel> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): HideViewModel {
    // All four dependencies are requested by class with null qualifiers; params is never read.
    val apiClientService = scope.b<ApiClient2>(null, null, ApiClient2::class)
    val authService = scope.b<AuthServiceListener>(null, null,
        AuthServiceListener::class)
    val updateTask = scope.b<UpdateTask>(null, null, UpdateTask::class)
    val analytics = scope.b<AnalyticsDispatcher>(null, null,
        AnalyticsDispatcher::class)
    // Argument order must match the HideViewModel constructor, as every value is passed
    // positionally.
    return HideViewModel(apiClientService, authService, updateTask, analytics)
  }
}
