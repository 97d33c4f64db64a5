package com.syrefen.auth.entername

import coil.util.f_2
import com.syrefen.R
import com.syrefen.api.mobile.entities.OtpRegisterResponse
import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.common.ShowWelcome
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.service.AuthException
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import flow.Direction
import flow.a_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * The new user's name step after a one-time code: continue registers the names with the code's
 * token, the registration's own token signs the user in, and the sign-in goes on where it leads.
 */
internal class AuthEnterNamePresenter(
    val context: flow.o_2,
    val model: EnterNameModel,
    val router: AttendeeInfoRouter
) : EnterNameBaseStep(model) {

    private val postAuthAction by model.inject<PostAuthActionUseCase>()

    /** The last registration, signed in with again when a failed sign-in is retried. */
    private var registered: OtpRegisterResponse.Registered? = null

    override fun execute() {
        val view = view ?: return
        val firstName = view.binding.inputFirstName.text?.trim().toString()
        val lastName = view.binding.inputLastName.text?.trim().toString()
        scope.launch(Dispatchers.Main) {
            AuthOtpEnterNameKeyPresenterOnContinueClicked1(view, this@AuthEnterNamePresenter, firstName, lastName).invoke()
        }
    }

    /** Signs in with [response]'s attendee id and token; null signs in with the last registration's again. */
    suspend fun auth(response: OtpRegisterResponse.Registered?): Any {
        val registered = response ?: registered ?: return Unit
        this.registered = registered
        val view = view
        try {
            view?.disableInputs()
            val action: AuthFieldItem = withContext(Dispatchers.IO) {
                val profile = AuthOtpEnterNameKeyModelAuth2(model, registered).invoke()
                postAuthAction(model.authInfo.eventId, profile, null)
            }
            f_2(model.authInfo.source, router).a(action)
            if (action !is ShowWelcome) {
                a_2.c(context).g(a_2.f(model.authInfo.successRoute), Direction.REPLACE)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: AuthException.OnModeration) {
            view?.showMessage(context.getString(R.string.auth_dialog_on_moderation_title)) {
                scope.launch { AuthOtpEnterNameKeyPresenterAuth2Action1(this@AuthEnterNamePresenter).invoke() }
            }
        } catch (e: Exception) {
            view?.showMessage(y3_2.a(e, context), EnterNameCallback(this, 0))
        } finally {
            view?.enableInputs()
        }
        return Unit
    }

    /** Retries the sign-in after its error was shown. */
    suspend fun authCoroutine() = AuthOtpEnterNameKeyPresenterAuth1(this).invoke(null)

    /** Ends the sign-in after the registration was sent to premoderation. */
    suspend fun onContinueClickedCoroutine() = AuthOtpEnterNameKeyPresenterOnContinueClickedAction(this).invoke()
}
