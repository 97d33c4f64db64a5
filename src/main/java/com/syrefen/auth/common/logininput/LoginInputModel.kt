package com.syrefen.auth.common.logininput

import com.google.android.gms.internal.mlkit_vision_barcode.C5
import countrycode.CountryCodeModel
import flow.o_2
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * The login form's state for the event [eventId]: the phone number and the e-mail or login typed
 * so far, and the country the phone number is entered with ([countryCode], shared with the
 * country selector).
 */
internal class LoginInputModel(
    val context: o_2,
    val eventId: Long,
    val countryCode: CountryCodeModel,
) : KoinComponent {

    val phone = MutableStateFlow<String?>(null)

    val emailOrLogin = MutableStateFlow<String?>(null)

    override fun getKoin(): Koin = C5.a()
}
