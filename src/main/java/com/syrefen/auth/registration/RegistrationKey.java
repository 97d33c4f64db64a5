package com.syrefen.auth.registration;

/**
 * The key of the registration screen that a new attendee's one-time code starts from; the name
 * step goes back to it when the registration's token has expired.
 */
public interface RegistrationKey {
}
