package com.syrefen.multievent.ui.details

/**
 * Creates an auth service bound to this event's id, then authorizes.
 */
class AuthorizeAction(private val model: EventModel) {
    suspend operator fun invoke() {
        val authService = model.authServiceContract.value.create(
            EventAuthBehaviour(model.context, model.eventId)
        )

        authService.execute()
    }
}

/** Signs in to the event of the details screen. */
suspend fun EventModel.authorize() = AuthorizeAction(this)()
