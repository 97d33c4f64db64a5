package com.syrefen.ui.schedule.modal

import android.content.Context
import android.view.View
import com.syrefen.flow.ViewKey
import com.syrefen.schedule.ModalScheduleType
import kotlinx.parcelize.Parcelize

/**
 * The schedule of an event filtered by one tag or one location ([type] says which [id] is).
 */
@Parcelize
data class ModalScheduleScreen(
    val eventId: Long,
    val id: Long,
    val type: ModalScheduleType,
) : ViewKey {

    override fun createView(context: Context): View =
        ModalScheduleView(context).also { it.model = ModalScheduleViewModel(eventId, id, type) }

    override fun toString(): String = "ModalSchedule[$type=$id]"
}
