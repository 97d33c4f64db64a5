/*
 * Koin factory building a new GoogleAppUpdateService from a passed parameter.
 */
package com.syrefen.service.appupdate

import org.koin.dsl.module

val appUpdateModule = module {
    factory { GoogleAppUpdateService(it.get()) }
}
