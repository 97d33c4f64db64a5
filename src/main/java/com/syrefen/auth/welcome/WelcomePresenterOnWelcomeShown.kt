/*
 * Handles onboarding info paired with a flag. When the flag is set, it calls onBackPressed on the
 * object derived from the view's context. Otherwise it fills the welcome screen's title and
 * subtitle, hides the skip button and fades the content in.
 */
package com.syrefen.auth.welcome

import com.syrefen.R
import com.syrefen.api.content.entities.EventStrings
import com.syrefen.view.fadeInWithDefaults
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.syrefen.auth.welcome.WelcomeBindings as WelcomeViewLayoutBinding
import flow.o_2

// suspend fun (Pair<OnboardingInfo, Boolean>) -> Unit
class WelcomePresenterOnWelcomeShown(presenter: WelcomePresenter) {
    private val presenter: WelcomePresenter
    
    init {
        this.presenter = presenter
    }
    
    suspend operator fun invoke(pair: Pair<EventStrings.OnboardingInfo, Boolean>) {
        val info: EventStrings.OnboardingInfo = pair.first
        if (pair.second) {
            i5_2.b(presenter.view.context as o_2)
                        .onBackPressed()
        } else {
            val router: WelcomeView2? = presenter.router
            // With no router, the info is dropped and nothing changes on screen.
            if (router != null) {
                val binding: WelcomeViewLayoutBinding = router.binding
                // Server text wins if either title or text is present, so one of them may be shown
                // as null or empty. The defaults apply only when both are missing.
                if (!info.title.isNullOrEmpty() || !info.text.isNullOrEmpty()) {
                    binding.title.setText(info.title)
                    binding.subtitle.setText(info.text)
                } else {
                    binding.title.setText(R.string.welcome_default_title)
                    binding.subtitle.setText(R.string.welcome_default_text)
                }
                // 4 is View.INVISIBLE, so the skip button keeps its layout space.
                binding.skipButtonLayout.setVisibility(4)
                fadeInWithDefaults(binding.contentLayout)
            }
        }
    }
    
}
