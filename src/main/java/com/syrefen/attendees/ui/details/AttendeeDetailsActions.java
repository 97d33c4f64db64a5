/*
 * Empty interface, implemented by AttendeeDetailsViewModel; it declares no members.
 */
package com.syrefen.attendees.ui.details;

public interface AttendeeDetailsActions
{
}
