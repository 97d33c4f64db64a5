/*
 * Passes the given FocusRequester to its b() call from inside a suspend function.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.ui.focus.FocusRequester

private suspend fun requestConformationFocus(focusRequester: FocusRequester) {
    focusRequester.b()
}
