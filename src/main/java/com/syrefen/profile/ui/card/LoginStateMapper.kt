/*
 * Adapts a collector of Booleans to accept Credentials, emitting true only when the token is
 * non-empty.
 */
package com.syrefen.profile.ui.card

import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.flow.FlowCollector

internal class LoginStateMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<Credentials> {
  override suspend fun emit(value: Credentials) {
    downstream.emit(value.token.isNotEmpty())
  }
}
