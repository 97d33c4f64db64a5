/*
 * Function reference with one argument: when invoked, it forwards the given settings to
 * onSettingsChange on its bound NotificationsSettingsViewModel.
 */
package com.syrefen.profile.ui.notifications

import com.syrefen.api.mobile.entities.NotificationsSettings
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NotificationsSettingsView21(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
  Function1<NotificationsSettings, Any?> {
  override fun invoke(p0: NotificationsSettings) {
    (receiver as NotificationsSettingsViewModel).onSettingsChange(p0)
  }
}
