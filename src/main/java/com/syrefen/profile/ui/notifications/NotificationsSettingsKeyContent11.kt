/*
 * Function reference with no arguments: when invoked, it casts its bound receiver to f_2 and calls
 * a() on it.
 */
package com.syrefen.profile.ui.notifications

import flow.f_2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NotificationsSettingsKeyContent11(
    arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
  override fun invoke() {
    (receiver as f_2).a()
  }
}
