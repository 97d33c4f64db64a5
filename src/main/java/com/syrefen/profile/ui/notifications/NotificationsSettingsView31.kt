/*
 * Function reference with no arguments: when invoked, it calls reloadSettings on its bound
 * NotificationsSettingsViewModel.
 */
package com.syrefen.profile.ui.notifications

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NotificationsSettingsView31(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
  override fun invoke() {
    (receiver as NotificationsSettingsViewModel).reloadSettings()
  }
}
