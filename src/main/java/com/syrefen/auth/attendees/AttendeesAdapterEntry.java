/*
 * Declares no members of its own and only implements f_2.
 */
package com.syrefen.auth.attendees;

public final class AttendeesAdapterEntry implements com.minyushov.adapter.f_2 {}
