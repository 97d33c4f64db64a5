/*
 * Bundles the Android Context with the TaskKey navigator for task details; the constructor takes
 * the context first.
 */
package com.syrefen.tasks.details;

import android.content.Context;

public final class TaskDetailsDeps {
    public final TaskKey navigator;
    public final Context context;

    public TaskDetailsDeps(Context context, TaskKey navigator) {
        this.context = context;
        this.navigator = navigator;
    }
}
