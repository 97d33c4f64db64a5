/*
 * Declares no members, so implementing it adds no required methods.
 */
package com.syrefen.tasks.list;

public interface TaskListEntry {
}
