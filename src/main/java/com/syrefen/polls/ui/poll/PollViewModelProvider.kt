/*
 * Zero-argument function that returns e6_2.a applied to the owner key's poll, which may be null.
 */
package com.syrefen.polls.ui.poll

import com.google.android.gms.internal.mlkit_vision_barcode.e6_2

internal class PollViewModelProvider(

        private val owner: PollViewKey

) : () -> Any? {

    override fun invoke(): Any? = e6_2.a(owner.poll)

}
