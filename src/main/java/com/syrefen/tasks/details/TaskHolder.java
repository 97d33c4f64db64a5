/*
 * Interface for any object that can hand out its Task through getTask.
 */
package com.syrefen.tasks.details;

import com.syrefen.api.mobile.entities.Task;

public interface TaskHolder {
    Task getTask();
}
