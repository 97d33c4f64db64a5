/*
 * Starts sign-in for the model's event. It picks the screen to return to afterwards, wraps it with
 * the themed context and event id in a MenuAuthBehaviour, and has the auth service create and
 * execute it.
 */
package com.syrefen.menu

import android.os.Parcelable
import com.syrefen.FeaturePreview
import com.syrefen.auth.service.MenuAuthBehaviour
import com.syrefen.profile.ui.card.ProfileCardKey
import com.syrefen.qr.profile.ProfileQrKey
import kotlinx.coroutines.flow.first

class MenuModelAuthorize2 (private val thisMenuModel: MenuModel, private val returnView: Menu.AuthReturnView,) {

    suspend operator fun invoke() {

        val returnView_: Parcelable

        when (returnView) {

            Menu.AuthReturnView.None -> {

                returnView_ = MenuScreen()
            }

            Menu.AuthReturnView.QrCard -> {

                // Only the flag's first emitted value is read. True returns to the QR key, and
                // false returns to this event's profile card key.
                val showQr = FeaturePreview.QrCard.isEnabled(thisMenuModel.themedContext).first()

                returnView_ = if (showQr) {

                    thisMenuModel.profileQrPlaceholder.value.let { ProfileQrKey() }
                } else {

                    thisMenuModel.profileCardProvider.value.let { ProfileCardKey(thisMenuModel.eventId) }
                }
            }
        }

        thisMenuModel.authService.value.create(MenuAuthBehaviour(thisMenuModel.themedContext, thisMenuModel.eventId, returnView_)).execute()
    }
}
