package com.syrefen.auth.sso

/** The SSO screen's presenter, under the name its Kotlin callers use. */
typealias SsoAuthPresenter = SsoPresenter
