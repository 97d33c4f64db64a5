/*
 * Builds an auth service with modal behaviour, tagged with the video's event id and the tasks
 * source, and then runs it.
 */
package com.syrefen.tasks.details

import android.content.Context
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour

internal suspend fun TaskViewModel.authClickAction(context: Context) {

    authServiceFactory
        .create(ModalAuthBehaviour(context, videoItem.eventId, AuthSource.TASKS))
        .execute()
}
