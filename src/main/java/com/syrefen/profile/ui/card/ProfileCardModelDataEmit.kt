/*
 * Hands one ProfileCardData to the model's events, suspending until emit returns.
 */
package com.syrefen.profile.ui.card

internal suspend fun ProfileCardModel.emitData(data: ProfileCardData) {
    events.emit(data)
}
