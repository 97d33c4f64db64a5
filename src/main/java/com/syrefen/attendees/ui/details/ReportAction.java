/*
 * Singleton attendee action with a fixed label resource. Equality goes by type alone, so any two
 * ReportAction objects are equal and share one constant hash.
 */
package com.syrefen.attendees.ui.details;

public final class ReportAction extends AttendeeAction
{

    public static final ReportAction instance = new ReportAction(2131952544);

    public ReportAction(int labelResId)
    {
        super(labelResId);
    }

    @Override
    public String toString()
    {
        return "Report";
    }

    @Override
    public int hashCode()
    {
        return 1361563769;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }

        return other instanceof ReportAction;
    }
}
