package com.google.android.gms.internal.mlkit_common

import java.util.Locale

/** Shrunk name of kotlin.text's character case functions (CharsKt). */
object j {

    /** Char.titlecase(locale): the character in title case, as a string. */
    @JvmStatic
    fun f(char: Char, locale: Locale): String = char.titlecase(locale)
}
