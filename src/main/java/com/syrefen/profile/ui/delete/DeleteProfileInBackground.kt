/*
 * Runs deleteProfile inside withContext on M_2.b and suspends the caller until it returns or
 * throws.
 */
package com.syrefen.profile.ui.delete

import android.content.Context
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

internal suspend fun deleteProfileInBackground(
    viewModel: DeleteProfileViewModel,
    context: Context,
) =
    withContext(M_2.b) { viewModel.deleteProfile(context) }
