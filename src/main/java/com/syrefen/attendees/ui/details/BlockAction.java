/*
 * Singleton attendee action with a fixed label resource. Equality goes by type alone, so any two
 * BlockAction objects are equal and share one constant hash.
 */
package com.syrefen.attendees.ui.details;

public final class BlockAction extends AttendeeAction
{

    public static final BlockAction instance = new BlockAction(2131951663);

    public BlockAction(int labelResId)
    {
        super(labelResId);
    }

    @Override
    public String toString()
    {
        return "Block";
    }

    @Override
    public int hashCode()
    {
        return -1217573720;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }

        return other instanceof BlockAction;
    }
}
