/*
 * Base for attendee actions, holding the label resource id each subclass passes.
 */
package com.syrefen.attendees.ui.details;

public abstract class AttendeeAction
{
    public final int labelResId;

    public AttendeeAction(int labelResId)
    {
        this.labelResId = labelResId;
    }
}
