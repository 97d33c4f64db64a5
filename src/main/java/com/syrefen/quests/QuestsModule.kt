/*
 * Pulls in the course, task and track modules. In each definition, params.get() takes the value
 * passed at lookup, and every other get() is resolved from the graph.
 */
package com.syrefen.quests

import app.questcomplete.QuestCompleteViewModel
import com.syrefen.api.ScormApi
import com.syrefen.app.AppSettings
import com.syrefen.quests.scorm.ScormViewModel
import com.syrefen.web.WebViewFactory
import v6.QuestRepository
import com.syrefen.courses.coursesModule
import com.syrefen.quests.quest.QuestViewModel
import com.syrefen.tasks.tasksModule
import com.syrefen.tracks.tracksModule
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The definitions of the quests and courses pages, and of the tasks and tracks.
 */
val questsModule = module {
    includes(coursesModule, tasksModule, tracksModule)
    // One ScormApi is shared by every user.
    single { ScormApi(get()) }
    // Built anew on each lookup, because its parameter differs per call.
    factory { params -> QuestRepository(params.get(), get(), get(), get()) }
    // The config is read once, when the view model is created.
    viewModel { params -> ScormViewModel(params.get(), get(), get(), get<AppSettings>().config, WebViewFactory(), get()) }
    viewModel { params -> QuestViewModel(params.get(), get(), get(), get(), get(), get(), get()) }
    viewModel { params -> QuestCompleteViewModel(params.get(), get()) }
}
