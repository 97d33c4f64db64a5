/*
 * Loads the quickstart profile into profileState while the loading view shows progress over the
 * hidden details. On failure it logs the message. When w3_2.d returns false, the loading view
 * switches from progress to its details; otherwise the function waits and then restarts sign-in at
 * AuthRootKey.
 */
package com.syrefen.auth.quckstart

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.syrefen.auth.AuthInfo
import com.syrefen.auth.root.AuthRootKey
import com.google.android.gms.internal.mlkit_vision_common.w3_2

import flow.Direction
import flow.a_2

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

import logging.Logger

suspend fun QuickstartPresenter.requestProfile(view: QuickstartView) {
    view.binding.run {
        details.isInvisible = true
        continueButton.isGone = true

        // The loading view is made invisible while its content switches to progress, and only then
        // shown.
        loadingView.isInvisible = true
        loadingView.hideDetails()
        loadingView.isVisible = true
        loadingView.showProgress()
    }

    try {
        profileState.value = model.loadQuickstartProfile()
    } catch (ex: CancellationException) {
        throw ex
    } catch (throwable: Throwable) {
        Logger.log("QuickstartPresenter", "Unable to request profile: ${throwable.message}")

        if (!w3_2.d(throwable)) {
            view.binding.run {
                details.isInvisible = true
                continueButton.isGone = true

                loadingView.isInvisible = true
                loadingView.hideProgress()
                loadingView.isVisible = true
                loadingView.showDetails()
            }
        }
        else {
            // Keeps the progress visible for 1.5 seconds before leaving the screen.
            delay(1500)

            val navigator = a_2.c(enterLoginRouter.flow)
            // Only mode and context are reset; copy keeps every other field of the router's info.
            val initialInfo = enterLoginRouter.info.copy(
                mode = AuthInfo.Mode.INITIAL,
                context = AuthInfo.Context.DEFAULT
            )
            navigator.d(AuthRootKey(initialInfo), Direction.REPLACE)
        }
    }
}
