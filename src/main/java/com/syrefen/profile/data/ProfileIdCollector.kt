/*
 * Passes profile ids downstream and turns null into -1, so consumers always receive a non-null
 * Long.
 */
package com.syrefen.profile.data

import kotlinx.coroutines.flow.FlowCollector

class ProfileIdCollector(private val downstream: FlowCollector<Long>) : FlowCollector<Long?> {
  public override suspend fun emit(value: Long?) {
    val result = value ?: -1L
    return downstream.emit(result)
  }
}
