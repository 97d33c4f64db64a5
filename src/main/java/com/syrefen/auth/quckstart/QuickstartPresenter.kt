package com.syrefen.auth.quckstart

import com.syrefen.auth.AuthInfo
import com.syrefen.api.mobile.entities.QuickstartProfile
import com.syrefen.auth.AuthSource
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.enterlogin.EnterLoginRouter
import com.syrefen.auth.root.AuthRootKey
import flow.Direction
import flow.a_2
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** The quickstart screen's parts: which of its buttons confirmed the sign-in. */
object Quickstart {
    enum class ConfirmSource { CONFIRM, SECOND }
}

/**
 * Quickstart: loads the profile of the step-2 token, shows it, and signs in with the token
 * when the user confirms; [onAuthorized] runs the action that follows the sign-in.
 */
class QuickstartPresenter(
    val context: o_2,
    val model: QuickstartModel,
    val enterLoginRouter: EnterLoginRouter,
    val onAuthorized: (AuthFieldItem) -> Unit,
    val authSource: AuthSource,
) {

    /** The profile found for the token; null until it is loaded. */
    val profileState = MutableStateFlow<QuickstartProfile?>(null)

    private var scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var view: QuickstartView? = null

    fun attach(view: QuickstartView) {
        this.view = view
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        scope.launch { navigateIfAuthNotRequired() }
        scope.launch { profileState.filterNotNull().collect(BindProfile(view)) }
        scope.launch { requestProfile(view) }
    }

    fun detach() {
        view = null
        scope.cancel()
    }

    fun confirm(source: Quickstart.ConfirmSource) {
        val view = view ?: return
        scope.launch { onConfirm(source, view) }
    }

    /** Leaves quickstart for the start of the sign-in, to sign in as someone else. */
    fun signInAsAnother() {
        a_2.c(context).d(AuthRootKey(enterLoginRouter.info.copy(mode = AuthInfo.Mode.INITIAL, context = AuthInfo.Context.DEFAULT)), Direction.REPLACE)
    }
}

/** Retries the quickstart sign-in after the user confirmed the premoderation dialog. */
internal class QuickstartRetryAction(private val presenter: QuickstartPresenter) : () -> Unit {
    override fun invoke() = presenter.confirm(Quickstart.ConfirmSource.CONFIRM)
}
