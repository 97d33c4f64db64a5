package com.syrefen.quests

import com.syrefen.api.ScormApi
import com.syrefen.tasks.tasksModule
import org.koin.dsl.module

/**
 * The definitions of the quests and courses pages, with the tasks that are their stages.
 */
val questsModule = module {
    includes(tasksModule)
    single { ScormApi(get()) }
}
