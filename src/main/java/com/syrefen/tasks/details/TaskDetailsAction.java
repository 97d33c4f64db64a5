/*
 * Empty marker interface for task details actions; it declares no methods.
 */
package com.syrefen.tasks.details;

public interface TaskDetailsAction {
}
