package com.syrefen.tasks.details;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.O_2;

import com.syrefen.profile.data.DeleteDatesMapper;
import com.syrefen.tasks.details.components.AttachmentType;

import j$.util.Collection$_EL;

import java.util.LinkedHashMap;

/**
 * Per-field UI state keyed by TaskFieldKey. Entries are created lazily on first access and stay
 * until removeTask drops them.
 */
public final class FieldStateHolder {
    public final LinkedHashMap selectionStates = new LinkedHashMap();
    public final LinkedHashMap valueStates = new LinkedHashMap();
    public final LinkedHashMap attachmentTypeStates = new LinkedHashMap();

    /**
     * Each map gets its own predicate. They differ only in the second mapper argument, which is 9,
     * 10 or 11.
     */
    public final void removeTask(long taskId) {
        Collection$_EL.removeIf(this.selectionStates.keySet(), new FilterPredicate(new DeleteDatesMapper(taskId, 9), 0));
        Collection$_EL.removeIf(this.valueStates.keySet(), new FilterPredicate(new DeleteDatesMapper(taskId, 10), 1));
        Collection$_EL.removeIf(this.attachmentTypeStates.keySet(), new FilterPredicate(new DeleteDatesMapper(taskId, 11), 2));
    }

    /**
     * Returns the same state object for a key on every call. A new entry starts as
     * AttachmentType.File.
     */
    public final MutableState attachmentTypeState(long taskId, long fieldId) {
        LinkedHashMap linkedHashMap = this.attachmentTypeStates;
        TaskFieldKey taskFieldKey = new TaskFieldKey(taskId, fieldId);
        Object obj = linkedHashMap.get(taskFieldKey);
        if (obj == null) {
            obj = androidx.compose.runtime.c_2.N(AttachmentType.File, O_2.z);
            linkedHashMap.put(taskFieldKey, obj);
        }
        return (MutableState) obj;
    }

    /**
     * On first use the state is created with value and then set to it again, so the stored value
     * always equals value.
     */
    public final void setValueState(long taskId, long fieldId, AttachmentValue value) {
        LinkedHashMap linkedHashMap = this.valueStates;
        TaskFieldKey taskFieldKey = new TaskFieldKey(taskId, fieldId);
        Object obj = linkedHashMap.get(taskFieldKey);
        if (obj == null) {
            obj = androidx.compose.runtime.c_2.N(value, O_2.z);
            linkedHashMap.put(taskFieldKey, obj);
        }
        ((MutableState) obj).setValue(value);
    }
}
