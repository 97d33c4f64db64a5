package com.syrefen.profile.ui.edit

import android.view.ContextThemeWrapper
import com.syrefen.ViewMode
import com.syrefen.api.content.entities.findProfile
import com.syrefen.events.DefaultTokenSource
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.normalizePhone
import com.syrefen.profile.data.ProfileField2
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.richtext.RichTextBlock
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.android.gms.internal.mlkit_vision_common.I_2
import com.google.i18n.phonenumbers.PhoneNumberUtil
import countrycode.CountryCode
import logging.Logger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.CancellationException

class EditProfileModel(
    private val eventId: Long,
    private val context: ContextThemeWrapper,
    private val isNewProfile: Boolean,
    viewMode: ViewMode,
    private val prefill: CountryCode
) :
    KoinComponent {

    private val profileRepository: ProfileRepository2 by inject()
    private val eventsRepository: EventsRepository by inject()
    private val eventsService: TokenSource by inject()
    private val richTextFormatter: RichTextBlock by inject()

    private suspend fun descriptionValue(input: ProfileField2): FieldValue<ProfileDescription> {
        val fieldId = input.id
        val text = I_2.a(richTextFormatter, input.value)
        return FieldValue(ProfileDescription(text), fieldId, input.isRequired)
    }

    private suspend fun phoneValue(input: ProfileField2): FieldValue<PhoneNumber> {

        // Fallback region, used when the event settings can't be read or don't set one.
        var defaultCountryCode2 = "RU"

        // The event's profile settings may override the hardcoded default region
        try {
            val eventKey = eventsRepository.fetchEventKey(eventId)
            val event = (eventsService as DefaultTokenSource).api.getEventSettings(eventId, eventKey)
            defaultCountryCode2 = event.components.findProfile()?.settings?.defaultCountryCode
                ?: defaultCountryCode2
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.warn(
                "Profile",
                "Unable to get default country code for event $eventId: ${e.message}. Using hardcoded default country code"
            )
        }

        // For example, "RU" gives 7. An unknown region gives 0.
        val defaultCountryCodeForRegion = PhoneNumberUtil.getInstance()
            .getCountryCodeForRegion(defaultCountryCode2)

        val defaultCountryCodeId = H5.c(context, defaultCountryCode2)

        val phone = normalizePhone(input.value)

        var defaultNationalNumber: String?

        var code: Int

        var flag: Int

        try {
            // With no default region, parsing only succeeds for international numbers starting
            // with "+". Anything else throws and takes the fallback branch.
            val number = PhoneNumberUtil.getInstance().parse(phone, null)

            val region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number)

            code = number.countryCode

            flag = H5.c(context, region)

            defaultNationalNumber = number.nationalNumber.toString()

            // A parsed number's own region replaces the event or default region.
            defaultCountryCode2 = region

        } catch (e: Throwable) {

            // Not a parsable number: keep the default region and strip everything but digits
            code = defaultCountryCodeForRegion

            // The pattern also keeps dots. A null phone stays null and becomes an empty number
            // below.
            defaultNationalNumber = phone?.replace("[^\\d.]".toRegex(), "")

            flag = defaultCountryCodeId
        }

        // A prefill overrides both the parsed and the default country, but only when it has both a
        // region and a calling code. The national number is kept.
        val prefillRegion = prefill.regionCode
        if (prefillRegion != null) {
            val prefillCode = prefill.callingCode
            if (prefillCode != null) {

                // Without a prefill flag, this uses the default region's flag, not the parsed one.
                flag = prefill.flagResId ?: defaultCountryCodeId

                defaultCountryCode2 = prefillRegion

                code = prefillCode
            }
        }

        return FieldValue(
            PhoneNumber(
                PhoneCountry(
                    defaultCountryCode2,
                    code,
                    flag
                ), defaultNationalNumber ?: ""
            ),
            input.id,
            input.isRequired
        )
    }

    override fun getKoin(): Koin = C5.a()
}
