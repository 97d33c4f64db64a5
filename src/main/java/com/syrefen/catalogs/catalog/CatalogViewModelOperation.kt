/*
 * Sets the UI progress flag while a suspending operation runs. The finally block clears it even on
 * an exception or cancellation.
 */
package com.syrefen.catalogs.catalog

private suspend fun CatalogViewModel.operation(operation: suspend () -> Unit) {
    uiState.value = uiState.value.copy(progress = true)

    try {
        operation()
    } finally {
        uiState.value = uiState.value.copy(progress = false)
    }
}
