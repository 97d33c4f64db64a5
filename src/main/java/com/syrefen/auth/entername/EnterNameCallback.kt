/*
 * Runs one of four actions, picked by the integer kind, when invoked as a no-argument function.
 * Kinds 0 and 1 launch the presenter's auth or continue coroutine in its scope, and kind 2 passes
 * a registration key from the navigation history to the navigator. Any other kind hides the soft
 * keyboard of an EnterNameView. The target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package com.syrefen.auth.entername

import android.os.Build
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import com.syrefen.auth.registration.RegistrationKey
import kotlinx.coroutines.launch

internal class EnterNameCallback(
    private val target: Any,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                (target as AuthEnterNamePresenter).run {
                    scope.launch { authCoroutine() }
                }
                return Unit
            }
            1 -> {
                (target as AuthEnterNamePresenter).run {
                    scope.launch { onContinueClickedCoroutine() }
                }
                return Unit
            }
            2 -> {
                // Goes back to the most recent registration screen in the history, if any
                (target as AuthEnterNamePresenter).run {
                    // The two reversals cancel out, so the loop walks entries in the order g's
                    // forward traversal yields them. The break makes sure at most one key is
                    // handed to e, and if no entry is a RegistrationKey nothing happens.
                    val entries: List<Any?> = flow.a_2.c(context).g.reverseIterator<Any?>().asSequence().toList()
                    val iterator = entries.asReversed().iterator()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        if (key is RegistrationKey) {
                            flow.a_2.c(context).e(key)
                            break
                        }
                    }
                }
                return Unit
            }
            else -> {
                (target as EnterNameView).run {
                    // API 30 and later hide the IME through WindowInsetsController; older releases
                    // fall back to InputMethodManager using this view's window token.
                    if (Build.VERSION.SDK_INT >= 30) {
                        windowInsetsController?.hide(WindowInsets.Type.ime())
                    } else {
                        val imm = context.getSystemService<InputMethodManager>()
                        imm?.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
                return Unit
            }
        }
    }
}
