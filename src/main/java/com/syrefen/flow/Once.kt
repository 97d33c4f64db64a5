/*
 * A parcelable flow state that reports recreation until restore clears its flag.
 */
package com.syrefen.flow

import kotlinx.parcelize.Parcelize

@Parcelize
data class Once(
    var shouldRecreate: Boolean
) : FlowState {

    override fun isRestored() = shouldRecreate

    override fun restore() {
        shouldRecreate = false
    }
}
