/*
 * Shows social sign-in buttons whose visibility follows the registration types that a
 * SocialAuthPresenter emits. On attach, the view registers itself with the presenter and collects
 * registrationTypes() in the presenter's scope. On detach, it clears that link and cancels the
 * collection. Clicks reach the presenter through ButtonClickListener, and in edit mode the
 * presenter is never used.
 */
package com.syrefen.auth.selectmethod.social

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.api.content.entities.EventComponent.Profile
import com.syrefen.api.content.entities.findProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class SocialAuthView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), SocialAuthView2 {

    private val googleButton: ImageButton
    private val vkButton: ImageButton

    /**
     * Must be assigned before the view is attached; every use casts it to SocialAuthPresenter.
     */
    lateinit var presenter: SocialAuthRouter

    init {
        // Inflates the layout and requires the title and both social buttons to be present
        LayoutInflater.from(getContext()).inflate(2131558478, this)
        requireChild<TextView>(2131362690)
        googleButton = requireChild(2131363644)
        vkButton = requireChild(2131367548)

        // The view stays hidden until the first emission of registration types decides otherwise.
        setVisibility(View.GONE)
        // ButtonClickListener maps index 0 to Google and any other index to Vk.
        googleButton.setOnClickListener(ButtonClickListener(this, 0))
        vkButton.setOnClickListener(ButtonClickListener(this, 1))

        // Layout previews have no presenter, so the view and the Vk button are shown directly.
        if (isInEditMode) {
            setViewVisible(true)
            setVkButtonVisible(true)
        }
    }

    /**
     * Throws a NullPointerException naming the resource when findViewById returns null.
     */
    private fun <T : View> requireChild(id: Int): T =
            findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    // ANDROID SPECIFIC

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!this.isInEditMode) {
            (presenter as SocialAuthPresenter).run {
                view = this@SocialAuthView
                val profileTypes = registrationTypes()

                profileTypes
                        .onEach {
                            setGoogleButtonVisible(it.contains(Profile.RegistrationType.Google))
                            setVkButtonVisible(it.contains(Profile.RegistrationType.Vk))
                            // The view shows when Google or Vk is offered; for example, [Vk] shows
                            // it with only the Vk button, and an empty list hides it.
                            setViewVisible(it.intersect(listOf(Profile.RegistrationType.Google, Profile.RegistrationType.Vk)).isNotEmpty())
                        }
                        .launchIn(scope)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (!isInEditMode) {
            (presenter as SocialAuthPresenter).run {
                view = null
                // Only the children are cancelled, not the scope, so a later attach can launch
                // again.
                scope.coroutineContext.cancelChildren()
            }
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)

        // Each button is set separately because a parent's enabled state does not pass to its
        // children.
        googleButton.isEnabled = isEnabled
        vkButton.isEnabled = isEnabled
    }

    // SOCIAL AUTH VIEW

    override fun setViewVisible(isVisible: Boolean) {
        setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun setVkButtonVisible(isVisible: Boolean) {
        vkButton.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun setGoogleButtonVisible(isVisible: Boolean) {
        googleButton.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }
}
