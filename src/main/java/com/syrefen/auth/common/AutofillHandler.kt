/*
 * Applies an autofilled value to one of two kinds of owner, chosen by kind. Kind 0 passes the text
 * to a login binding's input controller and returns whether that call completed without throwing.
 * Any other kind parses the text as a phone number, sets the result on a phone field view, and
 * always returns true.
 */
package com.syrefen.auth.common

import android.view.View
import android.view.autofill.AutofillValue
import com.syrefen.R
import com.syrefen.normalizePhone
import com.syrefen.profile.ui.edit.PhoneCountry
import com.syrefen.profile.ui.edit.PhoneNumber
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.profile.fields.PhoneFieldView

class AutofillHandler(
    private val owner: Any,
    private val kind: Int
) : (View, AutofillValue) -> Boolean {

    override fun invoke(view: View, value: AutofillValue): Boolean = when (kind) {
        0 -> (owner as LoginInputBinding).run {
            runCatching {
                inputController(value.textValue)
            }.isSuccess
        }

        else -> (owner as PhoneFieldView).run {
            // If normalizing fails, an empty string is used, which then fails parsing and takes
            // the fallback branch.
            val number = runCatching {
                value.textValue.toString().normalizePhone()
            }.getOrDefault("")

            val model = runCatching {
                // With a null default region, only numbers in international form with a leading
                // plus parse. Other numbers throw and fall back.
                val phone = PhoneNumberUtil.getInstance().parse(number, null)

                // !! throws when no region matches the parsed country code, which also sends
                // control to the fallback.
                val code = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phone)!!
                val flag = H5.c(context, code)

                val type = PhoneCountry(
                    prefix = code,
                    dialCode = phone.countryCode,
                    flag = flag
                )

                PhoneNumber(
                    country = type,
                    number = phone.nationalNumber.toString()
                )
            }.getOrElse {
                val type = PhoneCountry(
                    prefix = "",
                    dialCode = null,
                    flag = R.drawable.ic_phone_country_none
                )

                // The fallback keeps only digits and dots and sets no country. For example, "(020)
                // 7946-0000" becomes "02079460000".
                val digits = number?.replace("[^\\d.]".toRegex(), "").orEmpty()

                PhoneNumber(
                    country = type,
                    number = digits
                )
            }

            phone = model
            true
        }
    }

}
