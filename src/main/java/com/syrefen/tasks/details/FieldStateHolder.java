/*
 * Keeps Compose MutableState objects for task fields in three maps keyed by TaskFieldKey, so
 * repeated lookups of one task and field return the same state. States are created on first access
 * and stay until removeTask clears that task.
 */
package com.syrefen.tasks.details;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.syrefen.tasks.details.components.AttachmentType;

import java.util.LinkedHashMap;

public final class FieldStateHolder {
    public final LinkedHashMap<TaskFieldKey, MutableState<Object>> selectionStates = new LinkedHashMap<>();
    /**
     * Within this class, only removeTask touches this map.
     */
    public final LinkedHashMap<TaskFieldKey, MutableState<Object>> valueStates = new LinkedHashMap<>();
    public final LinkedHashMap<TaskFieldKey, MutableState<Object>> attachmentTypeStates = new LinkedHashMap<>();

    /**
     * Drops the task's entries from each map.
     */
    public final void removeTask(long taskId) {
        // Removing through keySet also removes the mapped states; a task with no entries leaves
        // the maps unchanged.
        this.selectionStates.keySet().removeIf(key -> key.taskId == taskId);
        this.valueStates.keySet().removeIf(key -> key.taskId == taskId);
        this.attachmentTypeStates.keySet().removeIf(key -> key.taskId == taskId);
    }

    public final MutableState<Object> attachmentTypeState(long taskId, long fieldId) {
        LinkedHashMap<TaskFieldKey, MutableState<Object>> linkedHashMap = this.attachmentTypeStates;
        TaskFieldKey taskFieldKey = new TaskFieldKey(taskId, fieldId);
        MutableState<Object> obj = linkedHashMap.get(taskFieldKey);
        if (obj == null) {
            // The first access for a key creates a state starting at AttachmentType.File and
            // stores it, so later calls return that same object.
            obj = SnapshotStateKt.mutableStateOf(AttachmentType.File, SnapshotStateKt.structuralEqualityPolicy());
            linkedHashMap.put(taskFieldKey, obj);
        }
        return obj;
    }

    public final void setValueState(long taskId, long fieldId, AttachmentValue value) {
        LinkedHashMap<TaskFieldKey, MutableState<Object>> linkedHashMap = this.selectionStates;
        TaskFieldKey taskFieldKey = new TaskFieldKey(taskId, fieldId);
        MutableState<Object> obj = linkedHashMap.get(taskFieldKey);
        if (obj == null) {
            obj = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
            linkedHashMap.put(taskFieldKey, obj);
        }
        // Runs on both paths; for a new entry it sets the value the state already holds, and the
        // structural policy treats an equal value as no change.
        obj.setValue(value);
    }
}
