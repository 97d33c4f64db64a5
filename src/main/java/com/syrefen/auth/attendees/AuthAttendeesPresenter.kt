package com.syrefen.auth.attendees

import com.syrefen.R
import com.syrefen.createIoScope
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The attendees found by a last name: a tap on one requests the PIN of that profile
 * ([onProfileClicked]); sign-up is offered while the registration is open.
 */
internal class AuthAttendeesPresenter(
    val context: o_2,
    val model: AuthAttendeesModel,
    val router: AuthAttendeesRouter,
) {

    val scope = createIoScope()

    fun attach(view: AuthAttendeesView) {
        scope.launch {
            val closed = model.isRegistrationClosed()
            withContext(Dispatchers.Main) { view.setSignUpButtonVisible(!closed) }
        }
    }

    fun detach() {
        scope.coroutineContext.cancelChildren()
    }

    fun onProfileSelected(item: ProfileItem, view: AuthAttendeesView) {
        scope.launch(Dispatchers.Main) { onProfileClicked(item.profile, view) }
    }

    fun onSignUpClicked() = router.navigateToSignUp()

    fun buildNoContactErrorMessage(): String =
        context.getString(R.string.auth_attendees_no_contact, context.getString(R.string.support_email))

    /** The confirmation of a profile in premoderation, run in this presenter's scope. */
    fun confirmPremoderationInScope() {
        scope.launch { onConfirmPremoderation() }
    }
}
