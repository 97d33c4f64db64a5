package com.syrefen.auth.enterlogin

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrefen.R
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.common.logininput.LoginInputPresenter
import com.syrefen.auth.common.logininput.LoginInputView
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.auth.selectmethod.AuthSelectMethodKey
import com.syrefen.auth.selectmethod.social.SocialAuthRouter
import com.syrefen.auth.selectmethod.social.SocialAuthView
import com.syrefen.flow.FlowLifecycleOwner
import flow.a_2
import flow.o_2

/**
 * The login screen: a phone number or an e-mail to request a PIN for, or a social sign-in.
 */
internal class EnterLoginView(context: o_2) : LinearLayout(context), LifecycleOwner {

    private val lifecycleOwner = FlowLifecycleOwner()

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    /** The views of layout view_auth_enter_login. */
    class Views(
        val toolbar: AuthToolbarView,
        val loginInput: LoginInputView,
        val socialAuthView: SocialAuthView,
    )

    val views: Views

    lateinit var presenter: AuthEnterLoginPresenter

    var toolbarPresenter: AuthToolbarPresenter? = null
        set(value) {
            field = value
            value?.let(views.toolbar::setPresenter)
        }

    var socialPresenter: SocialAuthRouter
        get() = views.socialAuthView.presenter
        set(value) {
            views.socialAuthView.presenter = value
        }

    var loginInputPresenter: LoginInputPresenter? = null
        set(value) {
            field = value
            value?.let(views.loginInput::setPresenter)
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_auth_enter_login, this)
        views = Views(
            findViewById(R.id.auth_enter_login_toolbar)!!,
            findViewById(R.id.auth_enter_login_input)!!,
            findViewById(R.id.auth_enter_login_social)!!,
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.view = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.view = null
    }

    /** Gives the inputs back after a request or a sign-in ended. */
    fun resetState() {
        views.socialAuthView.isEnabled = true
        views.loginInput.updateNextButtonState()
    }

    /** Without an ID: the choice of a way to find or register the attendee, as from the first sign-in screen. */
    fun onRegisterClicked() {
        val info = presenter.router.info
        a_2.c(context).e(AuthSelectMethodKey(info.copy(mode = AuthInfo.Mode.INITIAL, context = AuthInfo.Context.DEFAULT)))
    }
}
