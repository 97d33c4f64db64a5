/*
 * Handles back navigation for the enter-name flow and holds the auth info, an optional prefilled
 * last name and an injected CloseAuthUseCase. goBack pops one entry only when the history has more
 * than one entry and entry 0 is an EditProfileKey. It then applies the shortened history in the
 * BACKWARD direction; otherwise it does nothing.
 */
package com.syrefen.auth.entername

import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import androidx.room.H_2
import auth.AuthInfo
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.profile.ui.edit.EditProfileKey
import flow.Direction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal open class EnterNameRouter(
    context: flow.o_2,
    val info: AuthInfo,
    val initialLastName: CharSequence?
) : KoinComponent {
    val context: ContextWrapper = context
    val stateLazy: CloseAuthUseCase by inject()

    fun goBack() {
        // context must also be a ContextThemeWrapper, or this cast throws ClassCastException.
        val navigator = flow.a_2.c(context as ContextThemeWrapper)
        if (navigator.g.size() > 1 && navigator.g.peek<Any>(0) is EditProfileKey) {
            val builder = navigator.g.buildUpon()
            builder.pop()
            H_2.E(navigator.flow, builder.build(), Direction.BACKWARD)
        }
    }
}
