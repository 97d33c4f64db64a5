/*
 * Singleton attendee action with a fixed label resource. Equality goes by type, so every AddAction
 * equals every other and all share one constant hash.
 */
package com.syrefen.attendees.ui.details;

public final class AddAction extends AttendeeAction
{

    public static final AddAction instance = new AddAction(2131951662);

    public AddAction(int labelResId)
    {
        super(labelResId);
    }

    @Override
    public String toString()
    {
        return "Add";
    }

    @Override
    public int hashCode()
    {
        return 1178618748;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }

        return other instanceof AddAction;
    }
}
