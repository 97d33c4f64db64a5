package com.syrefen.auth.common.toolbar

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar

/**
 * The toolbar of the sign-in screens; its navigation button goes to the presenter set on it.
 */
class AuthToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialToolbar(context, attrs) {

    private var presenter: AuthToolbarPresenter? = null

    fun setPresenter(presenter: AuthToolbarPresenter) {
        this.presenter = presenter
        setNavigationOnClickListener { presenter.onNavigationClicked() }
    }
}
