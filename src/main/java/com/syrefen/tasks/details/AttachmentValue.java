/*
 * Marker interface for values that FieldStateHolder.setValueState stores; it has no members.
 */
package com.syrefen.tasks.details;

public interface AttachmentValue {
}
