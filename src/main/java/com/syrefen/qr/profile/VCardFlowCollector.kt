/*
 * Turns each emitted list of profile fields into vCard 3.0 text and passes it downstream as a Qr,
 * along with the name, company, position, image URL and settings hint. Fields are looked up by key
 * among the list's ProfileField entries, and elements of other types are ignored. A missing name,
 * company or position becomes empty, while a missing image URL, phone or email stays null. Each
 * card also carries an X-EVQR token derived from timestamp and seed.
 */
package com.syrefen.qr.profile

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.profile.data.ProfileField
import com.google.android.gms.internal.mlkit_vision_barcode.Z4_2
import kotlinx.coroutines.flow.FlowCollector
import okio.ByteString.Companion.encodeUtf8
import social.SocialProfile
import vcard.VCardEscaper
import java.util.Locale

/**
 * Encodes a list of profile fields as a [Qr] holding a vCard 3.0.
 * The X-EVQR extension holds an HMAC-SHA1 based security token.
 */
class VCardFlowCollector(
    val downstream: FlowCollector<Qr>,
    val settings: EventComponent.ProfileQr.Settings?,
    val seed: Long,
    val timestamp: Long,
    val config: ProfileQrViewModel,
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        // find returns the first match, so when keys are duplicated the earlier field wins.
        val firstName = (value.find { it is ProfileField && it.key == "firstName" } as? ProfileField)?.value ?: ""
        val lastName = (value.find { it is ProfileField && it.key == "lastName" } as? ProfileField)?.value ?: ""
        val attendeeName = Z4_2.a(firstName, lastName)

        val company = (value.find { it is ProfileField && it.key == "company" } as? ProfileField)?.value ?: ""
        val position = (value.find { it is ProfileField && it.key == "position" } as? ProfileField)?.value ?: ""
        val hint = settings?.hint
        val imageUrl = (value.find { it is ProfileField && it.key == "imageUrl" } as? ProfileField)?.value
        val phone = (value.find { it is ProfileField && it.key == "phone" } as? ProfileField)?.value
        val email = (value.find { it is ProfileField && it.key == "email" } as? ProfileField)?.value

        val seedKey = "HMAC_KEY_PLACEHOLDER".encodeUtf8()
        // The HMAC input is the decimal timestamp followed directly by the seed: timestamp 1700
        // and seed 42 give "170042".
        val seedValue = "$timestamp$seed"

        // Each configured network key is cast to String, so a non-String entry throws
        // ClassCastException. Networks with no field or an empty one are dropped, and the rest
        // keep config order.
        val socialNetworks = config.socialNetworks.map { it as String }.mapNotNull {
            val contact = (value.find { f -> f is ProfileField && f.key == it } as? ProfileField)?.value
            if (contact.isNullOrEmpty()) null else SocialProfile(it, contact)
        }

        val builder = StringBuilder()
            .appendLine("BEGIN:VCARD")
            .appendLine("VERSION:3.0")
            .appendLine("N:${VCardEscaper.escape(lastName)};${VCardEscaper.escape(firstName)};;;")
            .appendLine("FN:${VCardEscaper.escape("$firstName $lastName".trim())}")
            .apply {
                if (!company.isNullOrEmpty()) {
                    appendLine("ORG:${VCardEscaper.escape(company)}")
                }
            }
            .apply {
                if (!position.isNullOrEmpty()) {
                    appendLine("TITLE:${VCardEscaper.escape(position)}")
                }
            }
            .apply {
                if (!phone.isNullOrEmpty()) {
                    appendLine("TEL:${VCardEscaper.escape(phone)}")
                }
            }
            .apply {
                if (!email.isNullOrEmpty()) {
                    appendLine("EMAIL:${VCardEscaper.escape(email)}")
                }
            }
            // Token: the first 20 hex characters of an HMAC-SHA1 over timestamp and seed, upper-cased.
            .appendLine("X-EVQR:${VCardEscaper.escape("v2,$attendeeName,$timestamp,${
                seedValue.encodeUtf8().hmacSha1(seedKey).hex()
                    .take(20).uppercase(Locale.US)
            }")}")
            .apply {
                socialNetworks.map {
                    appendLine("X-SOCIALPROFILE;type=${it.type}:${VCardEscaper.escape(it.value)}")
                }
            }
            .append("END:VCARD")
            .append("\n")

        // The card ends with END:VCARD and one newline, and the attendeeName embedded in the token
        // is the same value handed to Qr.
        downstream.emit(Qr(builder.toString(), attendeeName, company, position, imageUrl, hint))
    }

}
