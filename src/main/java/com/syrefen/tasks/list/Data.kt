/*
 * Task list state that holds active and passed tasks as separate immutable lists.
 */
package com.syrefen.tasks.list

import kotlinx.collections.immutable.ImmutableList

internal data class Data(
    val active: ImmutableList<Task>,
    val passed: ImmutableList<Task>
) : TaskListEntry
