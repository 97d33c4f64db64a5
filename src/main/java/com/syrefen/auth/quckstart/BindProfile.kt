/*
 * Fills the quickstart view from a loaded profile: the name, the thumbnail, and the company and
 * position rows. It then hides the loading view, fades in the details and shows the continue
 * button. Because the class is a (QuickstartProfile) -> Unit, an instance can be passed anywhere a
 * profile callback is expected.
 */
package com.syrefen.auth.quckstart

import android.view.View

import androidx.core.view.isVisible

import com.syrefen.api.mobile.entities.QuickstartProfile
import com.syrefen.view.fadeInWithDefaults
import com.google.android.gms.internal.mlkit_vision_barcode.Z4_2

class BindProfile(
    private val view: QuickstartView
) : (QuickstartProfile) -> Unit {

    override fun invoke(profile: QuickstartProfile) {
        val name = Z4_2.a(profile.firstName, profile.lastName)
        view.setName(name)
        view.setImage(profile.thumbnail)

        val company = profile.company
        val position = profile.position

        view.binding.run {
            company.run {
                // A null or empty value hides the row with GONE, so it takes no layout space
                // instead of leaving a blank gap.
                val visible = !isNullOrEmpty()

                companyName.visibility = if (visible) View.VISIBLE else View.GONE
                companyName.text = company
            }

            position.run {
                val visible = !isNullOrEmpty()

                positionName.visibility = if (visible) View.VISIBLE else View.GONE
                positionName.text = position
            }

            loadingView.visibility = View.INVISIBLE
            loadingView.hideDetails()

            loadingView.visibility = View.INVISIBLE
            loadingView.hideProgress()

            details.fadeInWithDefaults()
            continueButton.isVisible = true
        }
    }
}
