/*
 * Base for tab badges that fixes the text resource id at construction, while each subclass
 * supplies the active flag.
 */
package com.syrefen.tasks.list;

public abstract class TaskBadge {
    public final int textResId;

    public TaskBadge(int i) {
        this.textResId = i;
    }

    public abstract boolean getActive();
}
