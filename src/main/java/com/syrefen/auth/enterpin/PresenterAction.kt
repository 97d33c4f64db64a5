/*
 * Callable action whose target type depends on kind. Kinds 0 and 1 expect an EnterPinPresenter,
 * and any other kind expects an EnterPinLayout. A mismatched target throws ClassCastException.
 */
package com.syrefen.auth.enterpin

import com.syrefen.auth.enterpin.field.EnterPinView
import kotlinx.coroutines.launch

class PresenterAction(
    val target: Any,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when(kind) {
            0 -> (target as EnterPinPresenter).run {
                // The confirmation runs in the presenter's scope, so invoke returns right away
                // without waiting for it.
                scope.launch {
                    confirmPremoderation()
                }
            }
            // Kind 1 runs the same premoderation confirmation as kind 0.
            1 -> (target as EnterPinPresenter).run {
                scope.launch {
                    confirmPremoderation()
                }
            }
            else -> with(target as EnterPinLayout) {
                (binding.emptyView as EnterPinView).requestFocus()
                (binding.emptyView as EnterPinView).setupContentReceiver()
            }
        }
    }
}
