/*
 * Empty interface that declares no members for implementers to provide.
 */
package com.syrefen.attendees.data;

public interface AttendeesStore {
}
