/*
 * Implements q0_2's a() by forwarding each call to owner.handleCallback().
 */
package app.callback

import androidx.recyclerview.widget.q0_2

class CallbackAdapter(val owner: CallbackTarget) : q0_2 {

    override fun a() {
        owner.handleCallback()
    }
}
