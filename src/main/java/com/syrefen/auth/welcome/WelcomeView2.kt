/*
 * Inflates a welcome layout into itself, binds its child views, and fills the title and subtitle
 * from the presenter's model when attached. After a delay, it fades the image, title and subtitle
 * in. Construction builds the bindings and wires two buttons. Attaching registers the view as the
 * presenter's router and starts the fade on the view's own scope. Detaching clears the router and
 * cancels pending work in both the view's scope and the presenter's scope. The presenter must be
 * assigned before attach and must be a WelcomePresenter, or the casts fail.
 */
package com.syrefen.auth.welcome

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syrefen.R
import com.syrefen.createIoScope
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.button.MaterialButton
import com.syrefen.auth.welcome.WelcomeBindings
import flow.o_2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.text.util.LinkifyCompat as Linkifier

class WelcomeView2(baseContext: o_2) : ConstraintLayout(baseContext, null, 0), ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Onboard: One more thing", null)

    /**
     * Must be set before the view is attached, since both window callbacks read it as
     * WelcomePresenter; reading it unset throws.
     */
    lateinit var presenter: WelcomeView

    /**
     * Lives as long as the view; only its children are cancelled on detach, so the same scope
     * serves later attaches.
     */
    internal val scope = createIoScope()

    internal val binding = run {
        // Inflating with this view as root puts the layout's views directly into this view, so the
        // lookups below search this view's own tree.
        LayoutInflater.from(context)
            .inflate(R.layout.event_welcome2, this)

        // Every child view is required; the first missing one fails the whole layout
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        // This lookup and the one for the second image only check that the view exists; neither
        // result is kept in the bindings.
        a5_2.a(2131362691, this) as Guideline? ?: throw missingView(2131362691)
        val nextButton = a5_2.a(2131363061, this) as Button? ?: throw missingView(2131363061)
        val headerTextView = a5_2.a(2131363133, this) as TextView? ?: throw missingView(2131363133)
        val imageView = a5_2.a(2131363754, this) as ImageView? ?: throw missingView(2131363754)
        a5_2.a(2131364764, this) as ImageView? ?: throw missingView(2131364764)
        val firstDivider = a5_2.a<android.view.View>(2131364765, this) ?: throw missingView(2131364765)
        val secondDivider = a5_2.a<android.view.View>(2131364766, this) ?: throw missingView(2131364766)
        val welcomeTitleView = a5_2.a(2131364767, this) as TextView? ?: throw missingView(2131364767)
        val welcomeTextView = a5_2.a(2131364768, this) as TextView? ?: throw missingView(2131364768)
        val welcomeLayout = a5_2.a(2131364769, this) as ConstraintLayout? ?: throw missingView(2131364769)
        val skipButton = a5_2.a(2131366064, this) as Button? ?: throw missingView(2131366064)
        val footerTextView = a5_2.a(2131366422, this) as TextView? ?: throw missingView(2131366422)
        val actionButton = a5_2.a(2131367581, this) as MaterialButton? ?: throw missingView(2131367581)
        val contentLayout = a5_2.a(2131367582, this) as ConstraintLayout? ?: throw missingView(2131367582)

        val bindings = WelcomeBindings(
            this, nextButton, headerTextView, imageView, firstDivider, secondDivider,
            welcomeTitleView, welcomeTextView, welcomeLayout, skipButton, footerTextView,
            actionButton, contentLayout
        )

        // Makes the layout take system window insets into account as padding.
        fitsSystemWindows = true

        // Both buttons use the same listener class and differ only in the code passed, 1 for next
        // and 2 for skip.
        nextButton.setOnClickListener(WelcomeClickListener(this, 1))
        skipButton.setOnClickListener(WelcomeClickListener(this, 2))

        bindings
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (presenter as WelcomePresenter).run {
            // The view acts as router only while attached; onDetachedFromWindow sets the router
            // back to null.
            router = this@WelcomeView2

            model.run {
                title?.let { (binding.titleView as TextView).text = it }
                subtitle?.let {
                    val string = SpannableString.valueOf(it)
                    // Links are marked on a spannable copy of the subtitle, and the
                    // LinkMovementMethod set below makes them clickable.
                    Linkifier.addLinks(string, 2)
                    (binding.subtitleView as TextView).text = string
                }

                (binding.welcomeLayout as ConstraintLayout).isInvisible = true
                (binding.contentLayout as ConstraintLayout).isVisible = true

                val subtitleView = binding.subtitleView as TextView
                subtitleView.run {
                    // Hidden when the subtitle is null or empty, so a missing subtitle leaves no
                    // blank space.
                    isVisible = subtitle.isNullOrEmpty().not()
                    movementMethod = LinkMovementMethod.getInstance()
                }

                // Starting transparent lets the delayed animation below fade each view from 0 to
                // 1.
                listOf(binding.imageView as ImageView, binding.titleView as TextView, subtitleView).forEach { it.alpha = 0f }

                // Copied into locals before launching, so the coroutine uses the values read at
                // attach time.
                val subtitle = subtitle
                val animationDelay = animationDelay
                // Runs on the main dispatcher because view animations start on the UI thread. With
                // an animationDelay of 500 milliseconds, the fade begins about half a second after
                // attach.
                this@WelcomeView2.scope.launch(kotlinx.coroutines.Dispatchers.Main) {
                    // Detaching cancels this scope's coroutines, which drops a fade that is still waiting.
                    delay(animationDelay)
                    (binding.imageView as ImageView).animate().alpha(1f)
                    (binding.titleView as TextView).animate().alpha(1f)
                    // With no subtitle, that view is hidden and is left at alpha 0 rather than
                    // animated.
                    if (!subtitle.isNullOrEmpty()) {
                        (binding.subtitleView as TextView).animate().alpha(1f)
                    }
                }
            }
        }
    }

    /**
     * Mirrors onAttachedToWindow by removing the router link and stopping pending work, so nothing
     * touches this view after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val welcomePresenter = presenter as WelcomePresenter
        welcomePresenter.router = null

        // cancelChildren stops running jobs but keeps each scope's job active, so a later attach
        // can launch into the same scopes, which cancel would end for good.
        welcomePresenter.scope.coroutineContext.cancelChildren()
        scope.coroutineContext.cancelChildren()
    }
}
