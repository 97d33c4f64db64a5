/*
 * Loads the event's profile form and the user's stored values, turns them into field rows and
 * editable values, and sends changed values and photos to the profile API. The presenter calls
 * load once, keeps the result, and hands it back to save, which compares current values with the
 * copies taken at load. Phone values are built by parsing the stored number, falling back to a
 * default region that the event's settings may override and then to the country passed in as
 * prefill. Dependencies are injected lazily through the Koin instance returned by getKoin.
 */
package com.syrefen.profile.ui.edit

import android.net.Uri
import android.view.ContextThemeWrapper
import app.api.ApiEnvironment
import com.syrefen.R
import com.syrefen.api.DefaultProfileApi
import com.syrefen.api.deleteProfilePhoto
import com.syrefen.api.mobile.entities.Profile
import com.syrefen.api.setProfilePhoto
import com.syrefen.api.updateProfile
import com.syrefen.profile.data.ProfileDataSource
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
import com.google.i18n.phonenumbers.PhoneNumberUtil
import countrycode.CountryCode
import logging.Logger
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

class EditProfileModel(
    private val eventId: Long,
    private val context: ContextThemeWrapper,
    private val isNewProfile: Boolean,
    viewMode: ViewMode,
    private val prefill: CountryCode
) :
    KoinComponent {

    /**
     * Resolved on first use from the Koin instance that getKoin supplies.
     */
    private val profileRepository: ProfileRepository2 by inject()
    private val eventsRepository: EventsRepository by inject()
    private val eventsService: TokenSource by inject()
    private val richTextFormatter: RichTextBlock by inject()
    private val profileSettings: ProfileDataSource by inject()
    private val profileApi: DefaultProfileApi by inject()
    private val environment: ApiEnvironment by inject()

    /** The buttons to the notification settings and profile management (not while signing up). */
    private val buttons = if (isNewProfile) emptyList() else listOf(NotificationsSection.NOTIFICATIONS, ProfileManagementSection.PROFILE_MANAGEMENT)

    /**
     * The event's profile fields by group, with the signed-in user's values: each field gets the
     * row of its type; first and last name are required.
     */
    suspend fun load(): ProfileData {
        val profileId = profileRepository.getProfileId(eventId)
        val stored = profileRepository.getTextValues(profileId).associateBy { it.id }
        // A value and a row are made only for fields whose groupId matches one of the event's
        // groups.
        val fields = profileSettings.getEditProfileFields(eventId)
        val values = ArrayList<FieldValue>()
        val groups = profileSettings.getGroups(eventId).map { group ->
            ProfileFieldsGroup(group.title, null, fields.filter { it.groupId == group.id }.map { field ->
                val input = stored[field.id] ?: ProfileField2(field.id, field.type, "", false)
                // A field with no stored value gets an empty string that is not hidden. Phone and
                // description values are wrapped; every other type keeps the stored string.
                values += when (field.type) {
                    "phone" -> phoneValue(input)
                    "description" -> descriptionValue(input)
                    else -> FieldValue(field.id, input.value, input.hiddenByUser)
                }
                val required = field.type == "firstName" || field.type == "lastName"
                // Picks the row by type: for example "skills" gives a multi-line row, and any
                // unlisted type, including the name fields, gives a single-line row.
                when (field.type) {
                    "imageUrl" -> ImageFieldModel(field.id, field.readOnly)
                    "phone" -> PhoneFieldModel(field.id, field.type, field.readOnly, field.label, field.hint, field.canBeHidden, field.canBeHiddenHint, false)
                    "email" -> EmailField(field.id, field.type, field.readOnly, field.label, field.hint, field.canBeHidden, field.canBeHiddenHint, false)
                    "description", "multiLineText", "skills", "interests" -> MultiLineField(field.id, field.type, field.readOnly, field.label, field.hint)
                    "facebook", "twitter", "vk", "linkedIn", "instagram", "link", "internalLink" -> LinkField(field.id, field.type, field.readOnly, field.label, field.hint)
                    else -> SingleLineField(field.id, field.type, field.readOnly, field.label, field.hint,
                        if (required) context.getString(R.string.profile_field_required) else null, required)
                }
            })
        }
        // EditProfileValues copies these values at construction, and save later compares against
        // those copies.
        return ProfileData(groups, EditProfileValues(values), buttons)
    }

    /** Sends the changed values (the photo goes on its own) and keeps the profile that comes back. */
    suspend fun save(values: EditProfileValues) {
        // Only values that differ from their loaded copy are sent. An empty phone number becomes
        // null; otherwise it is joined as "+", the country code and the national number, so code
        // 44 with "2071234567" gives "+442071234567". Any other empty string is also sent as null.
        val changes = values.fieldValues.values.filter { it != values.initialFieldValues[it.fieldId] }.map { field ->
            val value = when (val value = field.value) {
                is PhoneNumber -> if (value.number.isEmpty()) null else "+${value.country.dialCode ?: ""}${value.number}"
                else -> value?.toString()?.ifEmpty { null }
            }
            Profile.ValueChange(field.fieldId, value, field.hiddenByUser)
        }
        // With nothing changed, no request is made and the stored profile stays as it is.
        if (changes.isEmpty()) return
        val profile = profileApi.updateProfile(environment.headers.apiToken.orEmpty(), changes)
        // The profile returned by the API replaces the stored one, so later loads show the saved
        // values.
        profileRepository.saveProfile(eventId, profile)
    }

    /** Uploads the picked photo; returns its address. */
    suspend fun setPhoto(uri: Uri): String = withContext(Dispatchers.IO) {
        // Every upload reuses the same cache file, overwriting the previous photo.
        val file = File(context.cacheDir, "profile-photo")
        // The !! throws if the resolver cannot open the uri; use closes both streams even on
        // failure.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        profileApi.setProfilePhoto(file)
    }

    suspend fun deletePhoto() = profileApi.deleteProfilePhoto()

    private fun descriptionValue(input: ProfileField2): FieldValue {
        val fieldId = input.id
        val text = input.value
        return FieldValue(fieldId, ProfileDescription(text), input.hiddenByUser)
    }

    /**
     * Builds the phone value from the region, calling code and flag, plus the national number. The
     * default region comes from the event settings or the fallback below. A parsed international
     * number overrides it, and a prefill country overrides both.
     */
    private suspend fun phoneValue(input: ProfileField2): FieldValue {

        var defaultCountryCode2 = "RU"

        // The event's profile settings may override the hardcoded default region
        try {
            val eventKey = eventsRepository.fetchEventKey(eventId)
            val event = (eventsService as DefaultTokenSource).api.getEventSettings(eventId, eventKey)
            defaultCountryCode2 = event.components.findProfile?.settings?.defaultCountryCode
                ?: defaultCountryCode2
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.warn(
                "Profile",
                "Unable to get default country code for event $eventId: ${e.message}. Using hardcoded default country code"
            )
        }

        val defaultCountryCodeForRegion = PhoneNumberUtil.getInstance()
            .getCountryCodeForRegion(defaultCountryCode2)

        val defaultCountryCodeId = H5.c(context, defaultCountryCode2)

        val phone = input.value.normalizePhone()

        var defaultNationalNumber: String?

        var code: Int

        var flag: Int

        try {
            // With no default region, libphonenumber only parses numbers written in international
            // form with a leading "+"; anything else throws and goes to the catch below.
            val number = PhoneNumberUtil.getInstance().parse(phone, null)

            val region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number)

            code = number.countryCode

            flag = H5.c(context, region)

            defaultNationalNumber = number.nationalNumber.toString()

            defaultCountryCode2 = region

        } catch (e: Throwable) {

            // Not a parsable number: keep the default region and strip everything but digits
            code = defaultCountryCodeForRegion

            // Keeps digits and dots, so "(900) 123-45" becomes "90012345". A null phone stays null
            // and later becomes an empty number.
            defaultNationalNumber = phone?.replace("[^\\d.]".toRegex(), "")

            flag = defaultCountryCodeId
        }

        val prefillRegion = prefill.regionCode
        // Only a prefill with both a region and a calling code replaces the country; the national
        // number found above is kept either way.
        if (prefillRegion != null) {
            val prefillCode = prefill.callingCode
            if (prefillCode != null) {

                // If the prefill has no flag, the default region's flag is used rather than the
                // parsed one.
                flag = prefill.flagResId ?: defaultCountryCodeId

                defaultCountryCode2 = prefillRegion

                code = prefillCode
            }
        }

        return FieldValue(
            input.id,
            PhoneNumber(
                PhoneCountry(
                    defaultCountryCode2,
                    code,
                    flag
                ), defaultNationalNumber ?: ""
            ),
            input.hiddenByUser
        )
    }

    override fun getKoin(): Koin = C5.a()
}
