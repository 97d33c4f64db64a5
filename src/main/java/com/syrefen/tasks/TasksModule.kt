package com.syrefen.tasks

import com.syrefen.tasks.list.TasksViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

/**
 * The definitions of the tasks: the tasks calls and the "my tasks" view model of an event.
 */
val tasksModule = module {
    single { get<Retrofit>().create<TasksService>() }
    single { TasksApi(get()) }
    viewModel { (eventId: Long) -> TasksViewModel(eventId, get()) }
}
