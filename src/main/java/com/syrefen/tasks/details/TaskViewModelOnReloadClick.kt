/*
 * Runs reloadTask on the IO dispatcher within viewModelScope, so clearing the ViewModel cancels
 * it.
 */
package com.syrefen.tasks.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun TaskViewModel.onReloadClick() = viewModelScope.launch {
    withContext(Dispatchers.IO) { reloadTask() }
}
