/*
 * Wraps a call to the receiver's a() method as a no-argument function value.
 */
package com.syrefen.profile.ui.features

import flow.f_2

class FeaturePreviewKeyContentAction(private val receiver: f_2) : () -> Unit {

    override fun invoke() {
        receiver.a()
    }
}
