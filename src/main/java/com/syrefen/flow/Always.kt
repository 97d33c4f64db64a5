/*
 * A parcelable flow state whose restored flag never changes, because restore does nothing.
 */
package com.syrefen.flow

import kotlinx.parcelize.Parcelize

@Parcelize
data class Always(
    val shouldRecreate: Boolean
) : FlowState {

    override fun isRestored() = shouldRecreate

    override fun restore() {

    }
}
