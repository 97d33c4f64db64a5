package com.syrefen.quests.scorm

// Exposes the running operation in the state until it finishes, successfully or not.
internal suspend fun ScormViewModel.operation(type: ScormOperation, operation: suspend () -> Unit) {
  stateFlow.value = stateFlow.value.copy(currentOperation = type)

  try {
    operation()
  } catch (error: Throwable) {
    // Reset before rethrowing, so a failure or cancellation never leaves the operation showing.
    stateFlow.value = stateFlow.value.copy(currentOperation = null)

    throw error
  }

  stateFlow.value = stateFlow.value.copy(currentOperation = null)
}
