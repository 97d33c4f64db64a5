package com.syrefen.tasks

import com.syrefen.TaskNavigator
import com.syrefen.tasks.details.AttachmentDownloader
import com.syrefen.tasks.details.TaskDetailsDeps
import com.syrefen.tasks.details.TaskKeyCreatorPage
import com.syrefen.tasks.details.TaskViewModel
import com.syrefen.tasks.feedback.FeedbackParams
import com.syrefen.tasks.feedback.FeedbackViewModel
import com.syrefen.tasks.list.TasksViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

/**
 * The definitions of the tasks: the tasks calls, the "my tasks" view model of an event and the
 * feedback screen's view model of a submission, the task screen's view model of a task.
 */
val tasksModule = module {
    single { get<Retrofit>().create<TasksService>() }
    single { TasksApi(get()) }
    // Opens task screens (newTaskDetails), from a task push too.
    single<TaskNavigator> { object : TaskNavigator {} }
    viewModel { (eventId: Long) -> TasksViewModel(eventId, get(), get()) }
    factory { AttachmentDownloader(get()) }
    viewModel { (params: FeedbackParams) -> FeedbackViewModel(params, get(), get()) }
    // The task screen hands on its args, the key of a next task and its context (TaskKey's QuestPagesFactory).
    viewModel { params ->
        TaskViewModel(params.get<TaskKeyCreatorPage>(0), get(), get(), params.get<TaskDetailsDeps>(2).context, get())
    }
}
