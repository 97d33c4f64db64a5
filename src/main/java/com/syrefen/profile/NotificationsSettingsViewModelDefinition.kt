/*
 * Supplies a NotificationsSettingsViewModel by wrapping the NotificationsSettingsModel found in
 * the scope. The definition params are ignored, and each invoke builds a new view model object.
 */
package com.syrefen.profile

import app.di2.DefinitionParameters
import com.syrefen.profile.ui.notifications.NotificationsSettingsModel
import com.syrefen.profile.ui.notifications.NotificationsSettingsViewModel
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal class NotificationsSettingsViewModelDefinition : Lambda<NotificationsSettingsViewModel>(2), Function2<Scope, DefinitionParameters, NotificationsSettingsViewModel> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): NotificationsSettingsViewModel {
    val model = scope.get<NotificationsSettingsModel>(NotificationsSettingsModel::class, null, null)
    return NotificationsSettingsViewModel(model)
  }
}
