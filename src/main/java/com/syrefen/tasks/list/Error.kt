/*
 * Task list state holding a throwable; reloading sets it when fetching fails.
 */
package com.syrefen.tasks.list

internal data class Error(
    val throwable: Throwable
) : TaskListEntry
