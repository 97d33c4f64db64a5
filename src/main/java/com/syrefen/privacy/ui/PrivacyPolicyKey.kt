/*
 * Describes the privacy policy screen to the flow: it builds the view with a presenter whose model
 * and router share the screen's flow context, and it is neither modal nor stateful.
 */
package com.syrefen.privacy.ui

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import com.syrefen.flow.FlowScreen
import flow.o_2
import kotlinx.parcelize.Parcelize

/**
 * The privacy policy screen, shown from the splash until the policy is accepted.
 */
@Parcelize
class PrivacyPolicyKey : FlowScreen {

    override fun createView(context: Context): View {
        // Throws ClassCastException unless the flow passes an o_2 context.
        val flowContext = context as o_2
        return PrivacyPolicyView(ContextThemeWrapper(flowContext, flowContext.theme)).apply {
            presenter = PrivacyPolicyPresenter(flowContext, PrivacyPolicyModel(flowContext), PrivacyPolicyRouter(flowContext))
        }
    }

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() {
    }

    override fun toString() = "PrivacyPolicy"
}
