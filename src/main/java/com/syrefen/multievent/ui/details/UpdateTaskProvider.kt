/*
 * Looks up the UpdateTask in the model's Koin container on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.service.update.UpdateTask

class UpdateTaskProvider(private val model: EventModel) : Function0<UpdateTask> {
    override fun invoke(): UpdateTask = model.getKoin().get()
}
