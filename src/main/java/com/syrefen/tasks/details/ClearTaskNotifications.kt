/*
 * Clears the notifications for the id built from the video's event and task ids.
 */
package com.syrefen.tasks.details

internal suspend fun TaskViewModel.clearTaskNotifications() {

    val videoId = com.google.android.gms.internal.mlkit_vision_common.x_2.b(videoItem.eventId, videoItem.taskId)
    notificationsComponent.clear(videoId)
}
