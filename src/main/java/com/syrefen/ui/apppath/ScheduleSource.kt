package com.syrefen.ui.apppath

import android.content.Context
import com.syrefen.schedule.ModalScheduleType
import com.syrefen.ui.schedule.modal.ModalScheduleScreen

/**
 * Opens the schedule of the current event filtered by a location or a tag, from an app path
 * ("schedule?location={id}" or "schedule?tag={id}").
 */
class ScheduleSource {

    fun openSchedule(context: Context, eventId: Long, filterId: Long, filterType: ModalScheduleType) {
        flow.a_2.c(context).e(ModalScheduleScreen(eventId, filterId, filterType))
    }
}
