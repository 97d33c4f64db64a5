/*
 * Declares no members, so it serves only as a type marker.
 */
package com.syrefen.auth.attendees;

public interface AttendeesAuthEntry {}
