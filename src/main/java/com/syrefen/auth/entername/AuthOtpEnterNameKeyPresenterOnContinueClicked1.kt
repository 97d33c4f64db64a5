/*
 * Handles the continue action on the name screen. It locks the inputs, registers the entered names
 * on the IO dispatcher, then acts on the response kind. A registered response goes to the
 * presenter's auth. Premoderation and expired-token responses show a message with
 * EnterNameCallback variant 1 or 2. Any other response, or a thrown error, passes an error text to
 * G7_2.a.
 */
package com.syrefen.auth.entername

import com.syrefen.R
import com.syrefen.api.mobile.entities.OtpRegisterResponse
import com.google.android.gms.internal.mlkit_vision_barcode.G7_2
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class AuthOtpEnterNameKeyPresenterOnContinueClicked1(
    private val view: EnterNameView,
    private val presenter: AuthEnterNamePresenter,
    private val firstName: String,
    private val lastName: String
) {
    suspend operator fun invoke() {
        try {
            view.disableInputs()
            // The network call runs off the main thread, while the branches below resume on the
            // caller's dispatcher to touch the view.
            when (val r = withContext(Dispatchers.IO) { AuthOtpEnterNameKeyModelRegisterOtp2(presenter.model, firstName, lastName).invoke() }) {
                is OtpRegisterResponse.Registered -> presenter.auth(r)
                is OtpRegisterResponse.Premoderation -> {
                    val message = presenter.context.getString(R.string.att_auth_account_service_warning)
                    view.showMessage(message, EnterNameCallback(presenter, 1))
                }
                is OtpRegisterResponse.TokenExpired -> {
                    val message = presenter.context.getString(R.string.att_auth_account_service_token_expired)
                    view.showMessage(message, EnterNameCallback(presenter, 2))
                }
                else -> {
                    val message = presenter.context.getString(R.string.att_auth_registering_error)
                    G7_2.a(view, message)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // If w3_2.c accepts the throwable, the wrong-token text is shown. Otherwise y3_2.a
            // builds the text from the throwable and the context.
            if (w3_2.c(t)) {
                val message = presenter.context.getString(R.string.att_auth_wrong_token)
                G7_2.a(view, message)
            } else {
                G7_2.a(view, y3_2.a(t, presenter.context))
            }
        } finally {
            // Runs on success, on error and on cancellation, so the inputs disabled above come
            // back.
            view.enableInputs()
        }
    }
}
