/*
 * Picks the QR key when the QrCard feature preview is enabled for the Koin-resolved Context,
 * otherwise a profile card key for the event.
 */
package com.syrefen.events

import android.content.Context
import com.syrefen.FeaturePreview
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.profile.ui.card.ProfileCardKey
import com.syrefen.qr.profile.ProfileQrKey
import kotlinx.coroutines.flow.first
import org.koin.core.component.get

internal class ProfileQrKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.ProfileQr, Long) -> Any {

    override suspend fun invoke(component: EventComponent.ProfileQr, eventId: Long): Any {
        val preview = FeaturePreview.QrCard
        val context = factory.get<Context>()
        // first() suspends until the preview flow emits once and takes that value, so the choice
        // is fixed at call time.
        return if (preview.isEnabled(context).first()) {
            factory.profileQrPlaceholder.value
            ProfileQrKey()
        } else {
            factory.profileEditorFeature.value
            ProfileCardKey(eventId)
        }
    }
}
