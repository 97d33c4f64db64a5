package com.syrefen.multievent.ui.details

/**
 * Creates an auth service bound to this event's id, then authorizes.
 */
class AuthorizeAction(private val model: EventModel) {
    suspend operator fun invoke() {
        val authService = model.authServiceContract.value.create(
            AuthRequest2(model.context, model.eventId)
        )

        authService.authorize()
    }
}

/** Signs in to the event of the details screen. */
suspend fun EventModel.authorize() = AuthorizeAction(this)()
