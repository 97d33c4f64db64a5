/*
 * Dispatches a TaskAction by its type. Two kinds become popup content stored in actionState, one
 * runs as a coroutine in scope with the snackbar host, and one asks for storage read permission
 * through launcher.
 */
package com.syrefen.tasks.details

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.syrefen.compose.ContextContent
import content.ActionContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TaskActionHandler(
    val scope: CoroutineScope,
    val launcher: ManagedActivityResultLauncher<String, Boolean>,
    val context: Context,
    val actionState: MutableState<Any?>,
    val snackBarHostState: SnackbarHostState
) : (TaskAction) -> Unit {

    override fun invoke(action: TaskAction) {
        // The when is a statement, so an action of any other type is ignored, and the permission
        // result goes to whatever callback launcher was registered with.
        when (action) {
            is ShowAttendeeAction -> actionState.value = ContextContent(1, action, context)
            is ShowMessageInPopupAction -> actionState.value = ActionContent(action, 6)
            is AttachTicketAction -> scope.launch { action(snackBarHostState, context) }
            is ReadStorageAction -> launcher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
