package com.syrefen.quests

import com.syrefen.api.ScormApi
import com.syrefen.courses.coursesModule
import com.syrefen.tasks.tasksModule
import com.syrefen.tracks.tracksModule
import org.koin.dsl.module

/**
 * The definitions of the quests and courses pages, and of the tasks and tracks.
 */
val questsModule = module {
    includes(coursesModule, tasksModule, tracksModule)
    single { ScormApi(get()) }
}
