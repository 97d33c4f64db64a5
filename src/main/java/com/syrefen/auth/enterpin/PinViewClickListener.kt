/*
 * Handles clicks on the enter-PIN screen by the action code given at construction: 0 asks the
 * presenter for a new PIN, 1 reports a tracker event and navigates to method selection, and any
 * other value toggles PIN visibility.
 */
package com.syrefen.auth.enterpin

import android.view.View
import com.syrefen.R
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.selectmethod.AuthSelectMethodKey
import kotlinx.coroutines.launch

class PinViewClickListener(private val screen: EnterPinLayout, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> with(screen) {
                val presenter = presenter as AuthEnterPinPresenter

                // The request is launched only while a view is bound; after detach view is null
                // and the click does nothing.
                presenter.view?.let {
                    presenter.scope.launch {
                        presenter.onRequestPin(it)
                    }
                }
            }

            1 -> with(screen) {
                val presenter = presenter as AuthEnterPinPresenter

                for (tracker in presenter.authMethod.settings.trackers) {
                    tracker.track(null, "auth_no_id_tapped")
                }

                val navigation = presenter.navigation
                val navigator = flow.a_2.c(navigation.v as flow.o_2)
                // The copy resets mode to INITIAL and context to DEFAULT and keeps every other
                // field of the current AuthInfo.
                val info = (navigation.w as AuthInfo).copy(
                    mode = AuthInfo.Mode.INITIAL,
                    context = AuthInfo.Context.DEFAULT
                )

                navigator.e(AuthSelectMethodKey(info))
            }

            else -> with(screen) {
                // The icon is read after toggling, so it reflects the new visibility state.
                binding.emptyView.setPinVisible(!binding.emptyView.isInputVisible())

                val togglePasswordVisibilityIcon = if (binding.emptyView.isInputVisible())
                    R.drawable.ic_show_pass_selected
                else
                    R.drawable.ic_show_pass_unselected


                binding.pinVisibilityButton.setImageResource(togglePasswordVisibilityIcon)
            }
        }
    }
}
