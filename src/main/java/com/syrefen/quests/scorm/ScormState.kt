/*
 * Immutable snapshot of the SCORM screen: loading, error, completion flags and the running
 * operation.
 */
package com.syrefen.quests.scorm

internal data class ScormState(
    val progress: Boolean = false,
    val error: Throwable? = null,

    val stageCompleted: Boolean = false,
    val questCompleted: Boolean = false,

    val currentOperation: ScormOperation? = null
)
