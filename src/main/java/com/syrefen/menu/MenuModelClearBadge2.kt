/*
 * Clears the badge of the given component through the notifications component.
 */
package com.syrefen.menu

class MenuModelClearBadge2 (private val thisMenuModel: MenuModel, private val componentId: String,) {

    suspend operator fun invoke() = thisMenuModel.notificationsComponent.value.clear(componentId)
}
