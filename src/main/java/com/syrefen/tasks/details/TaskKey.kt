/*
 * A parcelable navigation key for the task screen that also renders that screen. Content reads the
 * context and event id from composition locals, builds the Koin parameter source and obtains the
 * TaskViewModel, then shows TaskScreen with the key's title. The quest data is a RawValue, so it
 * is written with Parcel.writeValue and must be a type Parcel can handle at runtime.
 */
package com.syrefen.tasks.details

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.flow.FlowMarker
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import org.koin.androidx.compose.koinViewModel
import quest.QuestData

@Parcelize
internal data class TaskKey(
    val taskId: Long,
    val title: String,
    val questData: @RawValue QuestData?,
) : ComposeViewKey(), FlowMarker, Parcelable {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val eventId = LocalEventId.current
        // Moving to another task copies this key with only taskId replaced, so the title and quest
        // data are kept.
        val questFactory: (Long) -> TaskKey = remember(this) {
            { nextTaskId: Long -> copy(taskId = nextTaskId) }
        }
        // Remembered so that recompositions pass koinViewModel the same parameter source until one
        // of these inputs changes.
        val parameters = remember(eventId, this, questFactory, context) {
            QuestPagesFactory(eventId, this, questFactory, context)
        }
        val viewModel: TaskDetailsAction = koinViewModel<TaskViewModel>(parameters = parameters)
        TaskScreen(title, viewModel)
    }
}
