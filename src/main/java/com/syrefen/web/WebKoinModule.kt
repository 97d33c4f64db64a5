/*
 * Koin module registering WebViewFactory as one shared singleton instance.
 */
package com.syrefen.web

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object WebKoinModule {

    val module = module {

        singleOf(::WebViewFactory)
    }
}
