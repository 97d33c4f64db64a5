package com.syrefen.profile.ui.card

import com.syrefen.auth.data.AuthRepository
import com.syrefen.profile.data.ProfileRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The profile fields that the card shows and signs. */
private val CARD_FIELDS = setOf("firstName", "lastName", "company", "position", "imageUrl")

/**
 * Shows the signed-in user's card of the event (the model's id) while [view] is shown: name,
 * company, position and photo, then the card's QR code; leaving the event's sign-in goes back to
 * the menu.
 */
@Suppress("UNCHECKED_CAST")
internal fun ProfileCardPresenter.bind(view: ProfileCardView2) {
    val profiles = (model.profileRepository as Lazy<ProfileRepository2>).value
    val auth = (model.attendeeRepository as Lazy<AuthRepository>).value
    val eventId = model.profileId
    scope.launch {
        profiles.observeProfile(eventId)
            .flatMapLatest { profiles.observeTextValues(it.id, CARD_FIELDS) }
            .transform { ProfileCardMapper(this, model, System.currentTimeMillis() / 1000).emit(it) }
            .onEach { withContext(Dispatchers.Main) { bindProfile(view, it) } }
            .catch { withContext(Dispatchers.Main) { showLoadError(view, it) } }
            .collect { model.emitData(it) }
    }
    scope.launch {
        (model.events as kotlinx.coroutines.flow.Flow<ProfileCardData>)
            .transform { QrDataMapper(this).emit(it) }
            .transform { QrBitmapMapper(this).emit(it) }
            .catch { logQrError(it) }
            .collect { withContext(Dispatchers.Main) { showQrBitmap(view, it) } }
    }
    scope.launch {
        auth.currentCredentials(eventId)
            .transform { LoginStateMapper(this).emit(it) }
            .collect { withContext(Dispatchers.Main) { onLoginStateChanged(it) } }
    }
}
