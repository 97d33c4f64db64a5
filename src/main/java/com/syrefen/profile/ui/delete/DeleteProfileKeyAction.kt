/*
 * Wraps a call to receiver.a() as a no-argument function value.
 */
package com.syrefen.profile.ui.delete

import flow.f_2

private class DeleteProfileKeyAction(private val receiver: f_2) : () -> Unit {
    override fun invoke() {
        receiver.a()
    }
}
