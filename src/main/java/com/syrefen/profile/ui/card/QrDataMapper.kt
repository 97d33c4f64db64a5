/*
 * Passes on only the QR payload string of each ProfileCardData and drops its other fields.
 */
package com.syrefen.profile.ui.card

import kotlinx.coroutines.flow.FlowCollector

internal class QrDataMapper(private val downstream: FlowCollector<String>) : FlowCollector<ProfileCardData> {
  override suspend fun emit(value: ProfileCardData) {
    downstream.emit(value.qr)
  }
}
