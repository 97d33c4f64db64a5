package com.syrefen.auth.requestpin

import auth.AuthInfo
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.RegisterRequest
import com.syrefen.api.mobile.entities.RegisterResponse
import com.syrefen.auth.common.AuthName
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Registers the new attendee [name] for the event with a contact, and asks a PIN for the attendee. */
class RequestPinModel(val info: AuthInfo, val name: AuthName) : KoinComponent {

    val api: DefaultAuthApi by inject()
    val closeAuth: CloseAuthUseCase by inject()

    /** A contact with '@' is an e-mail, any other a phone. */
    suspend fun register(contact: String): RegisterResponse = api.register(
        if ('@' in contact) RegisterRequest(info.eventId, name.firstName, name.lastName, email = contact)
        else RegisterRequest(info.eventId, name.firstName, name.lastName, phone = contact)
    )

    suspend fun requestPin(request: AuthPinRequest.AttendeeId): AuthPinResponse = api.requestPin(request)

    override fun getKoin(): Koin = C5.a()
}
