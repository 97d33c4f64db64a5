package com.syrefen.recaptcha

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val recaptchaModule = module {
    // Factory: every injection creates a new instance, so start() and getToken() must share one.
    factoryOf(::GoogleRecaptcha)
}
