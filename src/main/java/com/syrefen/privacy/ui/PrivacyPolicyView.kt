/*
 * Hosts the privacy screen: a checkbox, a continue button, accept text and a container that shows
 * either one page or a swipeable pager with an indicator. Listeners created in init forward input
 * to the presenter. The presenter must be assigned before the view is attached, because
 * onAttachedToWindow binds to it and syncs the button with the checkbox. On detach the presenter's
 * view reference is cleared. setPage and setPages both empty the container and unhook the
 * indicator before adding new content.
 */
package com.syrefen.privacy.ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.rd.PageIndicatorView
import databinding.ViewPrivacyPolicyBinding
import kotlinx.coroutines.D_2

class PrivacyPolicyView(context: ContextThemeWrapper) : FrameLayout(context, null, 0), PrivacyPolicyListener, ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Auth: Terms", null)

    /**
     * Must be set before attach, or lateinit access throws UninitializedPropertyAccessException.
     * Every use casts it to PrivacyPolicyPresenter, so any other implementation fails with a
     * ClassCastException.
     */
    lateinit var presenter: PrivacyPolicyContract

    private val binding: ViewPrivacyPolicyBinding

    init {
        LayoutInflater.from(context).inflate(2131558802, this)
        // Required child views are looked up in order; the first missing one is reported
        var missingId = 2131361833
        var viewBinding: ViewPrivacyPolicyBinding? = null
        val checkBox = a5_2.a<CheckBox>(2131361833, this)
        if (checkBox != null) {
            missingId = 2131363051
            val content = a5_2.a<View>(2131363051, this)
            if (content != null) {
                missingId = 2131363054
                val container = a5_2.a<FrameLayout>(2131363054, this)
                if (container != null) {
                    missingId = 2131363061
                    val button = a5_2.a<Button>(2131363061, this)
                    if (button != null) {
                        missingId = 2131365067
                        val pageIndicator = a5_2.a<PageIndicatorView>(2131365067, this)
                        if (pageIndicator != null) {
                            missingId = 2131365562
                            val acceptText = a5_2.a<TextView>(2131365562, this)
                            if (acceptText != null) {
                                viewBinding = ViewPrivacyPolicyBinding(
                                    this, checkBox, content, container, button, pageIndicator, acceptText
                                )
                            }
                        }
                    }
                }
            }
        }
        // Null means a check above failed, and missingId names that view. For example, if
        // pageIndicator is absent, the message names 2131365067.
        binding = viewBinding
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))

        fitsSystemWindows = true
        // Action 0 on the button continues, and action 1 on the accept text opens the policy.
        binding.button.setOnClickListener(PrivacyPolicyClickListener(this, 0))
        binding.checkBox.setOnCheckedChangeListener(PrivacyPolicyCheckListener(this))
        binding.acceptText.setOnClickListener(PrivacyPolicyClickListener(this, 1))
    }

    /**
     * The check listener only fires on later changes, so the button is synced here to the checkbox
     * state current at attach time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (presenter as PrivacyPolicyPresenter).bind(this)

        (presenter as PrivacyPolicyPresenter).policyView?.setButtonEnabled(binding.checkBox.isChecked)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val policyPresenter = presenter as PrivacyPolicyPresenter
        // With policyView null, later check-listener callbacks become no-ops through their safe
        // call.
        policyPresenter.policyView = null
        D_2.k(policyPresenter.scope.coroutineContext)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // The accept text is re-laid out only when focus is lost, and gaining focus does nothing
        // extra.
        if (!hasWindowFocus) {
            binding.acceptText.requestLayout()
        }
    }

    override fun setPage(page: PrivacyPolicyPage) {
        binding.container.removeAllViews()
        // Detach the indicator from any previously attached pager
        val indicator = binding.pageIndicator
        val attachedPager = indicator.w
        if (attachedPager != null) {
            attachedPager.removeOnPageChangeListener(indicator)
            indicator.w.removeOnAdapterChangeListener(indicator)
            indicator.w = null
        }
        // Single-page mode hides the indicator and shows content, and setPages does the reverse.
        binding.pageIndicator.visibility = View.GONE
        binding.content.visibility = View.VISIBLE

        // A fresh page view is built on each call. The container was emptied above, so only one
        // page view exists at a time.
        binding.container.addView(PrivacyPolicyPageView(context).apply {
            setTitle(page.title)
            setText(page.text)
            setImage(page.image)
        })
    }

    override fun setPages(pages: List<PrivacyPolicyPage>) {
        binding.container.removeAllViews()
        // Detach the indicator from any previously attached pager
        val indicator = binding.pageIndicator
        val attachedPager = indicator.w
        if (attachedPager != null) {
            attachedPager.removeOnPageChangeListener(indicator)
            indicator.w.removeOnAdapterChangeListener(indicator)
            indicator.w = null
        }
        binding.pageIndicator.visibility = View.VISIBLE
        binding.content.visibility = View.GONE

        // Uses the app's own ViewPager widget class, not the androidx one, though it takes the
        // androidx PagerAdapter.
        binding.container.addView(com.syrefen.widget.ViewPager(context, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adapter = PrivacyPolicyPagerAdapter(pages)
            // The indicator is attached inside apply, after the adapter is set, so the pager it
            // receives already holds its pages.
            binding.pageIndicator.setViewPager(this)
        })
    }

    override fun setAcceptText(text: CharSequence) {
        binding.acceptText.text = text
    }

    /**
     * Driven by the checkbox state through the check listener and onAttachedToWindow.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }
}
