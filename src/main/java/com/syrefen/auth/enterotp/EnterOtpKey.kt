package com.syrefen.auth.enterotp

import android.content.Context
import android.view.View
import androidx.lifecycle.viewmodel.CreationExtras
import auth.AuthInfo
import com.syrefen.app.ResourceProvider
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.flow.ViewKey
import flow.o_2
import kotlinx.parcelize.Parcelize
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel

/**
 * The one-time code screen: the code sent to [otpCode] is entered and checked; [otpState]
 * tells a new user (who registers next) from a known one (who signs in).
 */
@Parcelize
class EnterOtpKey(
    val authInfo: AuthInfo,
    val otpCode: OtpCode,
    val otpState: OtpState,
) : ViewKey {

    override fun isStateful() = true

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        // Throws ClassCastException unless the view is created with an o_2 context.
        val flow = context as o_2
        val view = AuthEnterOtpView(flow)
        // The view model lives in the view's own store.
        view.setViewModel(
            resolveViewModel(
                EnterOtpViewModel::class,
                view.viewModelStore,
                null,
                CreationExtras.Empty,
                null,
                GlobalContext.get().scopeRegistry.rootScope
            ) { parametersOf(ResourceProvider(flow), EnterOtpParams(authInfo, otpCode, otpState), EnterOtpNavigator(flow, authInfo)) }
        )
        view.setToolbarPresenter(AuthToolbarPresenter(AuthToolbarModel(context, authInfo.eventId, authInfo)))
        return view
    }

    override fun toString() = "AuthEnterOtp"
}
