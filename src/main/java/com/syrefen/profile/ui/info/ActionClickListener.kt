/*
 * Handles clicks on the info screen's toolbar and continue button, choosing what to do from an
 * action code fixed at construction. Code 0 resets the menu flow. Any other code moves forward to
 * the welcome screen when the presenter is grouped, and otherwise completes onboarding on the main
 * activity.
 */
package com.syrefen.profile.ui.info

import android.view.View
import com.syrefen.auth.welcome.WelcomeKey as WelcomeScreen
import com.syrefen.menu.MenuFlowResetter
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.mercdev.syrefen.ui.MainActivity
import flow.Direction
import flow.a_2
import com.syrefen.profile.ui.info.InfoPresenter as PersonalInfoPresenter

internal class ActionClickListener(private val view: PersonalInfoView, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // A click before a presenter is set is ignored. A presenter of another type makes the cast
        // throw ClassCastException.
        with((view.presenter ?: return) as PersonalInfoPresenter) {
            when (action) {
                0 -> MenuFlowResetter.reset(navigation.context)

                else -> {
                    if (grouped) {
                        val navigator = a_2.c(navigation.context)
                        // Resolves the screen factory before navigating.
                        navigation.screens
                        navigator.d(
                            WelcomeScreen(navigation.screenArgument),
                            Direction.FORWARD
                        )
                    } else {
                        (i5_2.b(navigation.context) as MainActivity).completeOnboarding(false)
                    }
                }
            }
        }
    }
}
