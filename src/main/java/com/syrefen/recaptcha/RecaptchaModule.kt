/*
 * Koin builds a new GoogleRecaptcha per request; the key is optional.
 */
package com.syrefen.recaptcha

import org.koin.dsl.module

val recaptchaModule = module {
    factory { GoogleRecaptcha(get(), getOrNull()) }
}
