/*
 * Empty interface with no members for implementers to provide.
 */
package com.syrefen.attendees.ui.details;

public interface AttendeeDetailsEvents
{
}
