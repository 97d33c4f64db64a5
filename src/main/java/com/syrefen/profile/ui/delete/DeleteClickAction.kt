package com.syrefen.profile.ui.delete

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the profile deletion of [viewModel] in [scope] when invoked. */
class DeleteClickAction(
    private val scope: CoroutineScope,
    private val viewModel: DeleteProfileViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the deletion runs in scope and stops if scope is cancelled.
        scope.launch { deleteProfileInBackground(viewModel, context) }
    }
}
