package com.syrefen.quests

import com.syrefen.api.ScormApi
import org.koin.dsl.module

/**
 * The definitions of the quests and courses pages.
 */
val questsModule = module {
    single { ScormApi(get()) }
}
