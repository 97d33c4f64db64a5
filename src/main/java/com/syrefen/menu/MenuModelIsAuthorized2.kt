/*
 * Reports whether current credentials exist for the model's event.
 */
package com.syrefen.menu

class MenuModelIsAuthorized2 (private val thisMenuModel: MenuModel,) {

    suspend operator fun invoke() = thisMenuModel.authRepository.value.hasCurrentCredentials(thisMenuModel.eventId)
}
