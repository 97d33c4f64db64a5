/*
 * Value key pairing a task id with a field id, used by FieldStateHolder to look up per-field
 * state.
 */
package com.syrefen.tasks.details;

public final class TaskFieldKey {
    public final long taskId;
    public final long fieldId;

    public TaskFieldKey(long taskId, long fieldId) {
        this.taskId = taskId;
        this.fieldId = fieldId;
    }

    @Override
    public final int hashCode() {
        long j = this.taskId;
        int taskHash = (int) (j ^ (j >>> 32));
        long j2 = this.fieldId;
        // Folds each long the way Long.hashCode does and combines them as 31*a+b; for example,
        // taskId 1 and fieldId 2 give 31*1+2 = 33.
        return (taskHash * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public final String toString() {
        return "Field(taskId=" + this.taskId + ", fieldId=" + this.fieldId + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof TaskFieldKey) && ((TaskFieldKey) obj).taskId == this.taskId && ((TaskFieldKey) obj).fieldId == this.fieldId);
    }
}
