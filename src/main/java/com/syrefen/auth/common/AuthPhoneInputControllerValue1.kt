/*
 * Joins code and number with one space, so "+1" and "555" give "+1 555".
 */
package com.syrefen.auth.common

internal class AuthPhoneInputControllerValue1 : suspend (CharSequence?, CharSequence?) -> String {

    override suspend fun invoke(number: CharSequence?, code: CharSequence?): String = "$code $number"

}
