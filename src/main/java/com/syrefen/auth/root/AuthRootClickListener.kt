package com.syrefen.auth.root

import android.view.View
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.enterpin.AuthEnterPinKey
import com.syrefen.auth.selectmethod.AuthSelectMethodKey

internal class AuthRootClickListener(
        private val owner: AuthRootView) : View.OnClickListener {

    /**
     * Any view whose ID is not the sign-in button's ID takes the sign-up path.
     */
    override fun onClick(v: View) {
        // The sign-in button means the user already has an ID; the sign-up button means they don't
        if (v.id == 2131364449) {
            // owner.presenter is lateinit. A click before it is assigned throws, and it must be an
            // RootPresenter or the cast fails.
            val presenter = owner.presenter as RootPresenter
            presenter.model.analytics.trackers.forEach { it.track(null, "auth_got_id_tapped") }

            val model = presenter.enterNameModel
            val nav = flow.a_2.c(model.context)

            // Both paths reset mode to INITIAL and context to DEFAULT, whatever the current info
            // holds.
            val newInfo = model.info.copy(mode = AuthInfo.Mode.INITIAL, context = AuthInfo.Context.DEFAULT)
            val newKey = AuthEnterPinKey(newInfo, AuthMethod.ID, null, null)

            nav.e(newKey)
        } else {
            val presenter = owner.presenter as RootPresenter
            presenter.model.analytics.trackers.forEach { it.track(null, "auth_no_id_tapped") }

            val model = presenter.enterNameModel
            val nav = flow.a_2.c(model.context)

            val newInfo = model.info.copy(mode = AuthInfo.Mode.INITIAL, context = AuthInfo.Context.DEFAULT)
            val newKey = AuthSelectMethodKey(newInfo)

            nav.e(newKey)
        }
    }
}
