/*
 * Acts as a no-argument callback that, when invoked, launches in the view model's scope a modal
 * auth flow built from the view model's event id and the TASKS source, then executes it.
 */
package com.syrefen.tasks.list

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour
import kotlinx.coroutines.launch

internal class AuthorizeAction(private val viewModel: TasksViewModel, private val context: Context) :
    () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.authService.create(
                ModalAuthBehaviour(
                    context = context,
                    eventId = viewModel.eventId,
                    source = AuthSource.TASKS
                )
            ).execute()
        }
    }

}
