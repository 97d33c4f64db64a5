/*
 * Normalizes phone strings to digits, rewriting numbers that start with 7 or 8 to +7, and formats
 * them through libphonenumber.
 */
package com.syrefen

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlin.text.Regex

val PHONE_PATTERN = Regex("((\\+)?)([\\s-.()]*\\d){11}")

fun String?.normalizePhone(): String? {
    if (this == null || isEmpty()) {
        return this
    }

    // "8 (912) 345-67-89" becomes 89123456789 and then +79123456789. A leading + is kept, so the
    // match starts with + and the number is returned unchanged.
    var phoneNumber = replace(Regex("[^\\d]"), "")
    if (startsWith("+")) {
        phoneNumber = "+$phoneNumber"
    }

    val match = PHONE_PATTERN.find(phoneNumber, 0)

    if (match != null) {
        val value = match.value
        if (value.startsWith("7") || value.startsWith("8")) {
            return "+7" + value.substring(1)
        }
    }
    return phoneNumber
}

fun String.formatPhoneNumber(): String {
    val parsed = try {
        // With a null region, a number without a leading + fails to parse, and the input is then
        // returned unchanged.
        PhoneNumberUtil.getInstance().parse(this, null)
    } catch (e: NumberParseException) {
        null
    }

    if (parsed != null) {
        return PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    return this
}
