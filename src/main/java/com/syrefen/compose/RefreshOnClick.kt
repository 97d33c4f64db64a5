/*
 * Click handler that sets refreshing, then runs pullToRefreshAction in scope.
 */
package com.syrefen.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshOnClick(
	val scope: CoroutineScope,
	val refreshing: MutableState<Boolean>,
	val onRefresh: suspend () -> Unit
) : () -> Unit {

	override fun invoke() {
		// Set before launching, so the true value is visible before the coroutine starts.
		refreshing.value = true
		scope.launch { pullToRefreshAction(onRefresh, refreshing) }
	}
}
