/*
 * Immutable value of one profile's SMS, e-mail and push switches within one event. Equality,
 * hashing and text form all cover the same five fields, so equal settings hash alike and can serve
 * as keys in sets and maps.
 */
package com.syrefen.profile.data;

/**
 * Notification settings of a profile in an event.
 *
 * @property eventId An event identifier.
 * @property profileId A profile identifier.
 * @property sms SMS notifications enabled or disabled.
 * @property email E-mail notifications enabled or disabled.
 * @property push Push notifications enabled or disabled.
 */
public final class ProfileNotificationsSettings {

    public final long eventId;
    public final long profileId;
    public final boolean sms;
    public final boolean email;
    public final boolean push;

    public ProfileNotificationsSettings(long eventId, long profileId, boolean sms, boolean email, boolean push) {
        this.eventId = eventId;
        this.profileId = profileId;
        this.sms = sms;
        this.email = email;
        this.push = push;
    }

    /**
     * Folds each long as (v ^ v >>> 32) and maps booleans to 1231 or 1237, chaining with 31.
     * Example: eventId 1, profileId 2, all switches off gives ((1*31+2)*31+1237) = 2260, then
     * 2260*31+1237 = 71297, then 71297*31+1237 = 2211444.
     */
    @Override
    public final int hashCode() {
        long eventId = this.eventId;
        long profileId = this.profileId;
        // The profileId term is written in the other order, but XOR is commutative, so it matches
        // the eventId fold.
        return ((((int) (eventId ^ eventId >>> 32) * 31 + (int) (profileId >>> 32 ^ profileId)) * 31
                + (sms ? 1231 : 1237)) * 31 + (email ? 1231 : 1237)) * 31 + (push ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ProfileNotificationsSettings(eventId=").append(eventId)
                .append(", profileId=").append(profileId).append(", sms=").append(sms).append(", email=")
                .append(email).append(", push=");
        return builder.append(push).append(")").toString();
    }

    /**
     * Compares the same fields hashCode uses, in declaration order, returning false at the first
     * difference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so instanceof admits only this exact type.
        if (!(o instanceof ProfileNotificationsSettings)) {
            return false;
        }
        ProfileNotificationsSettings other = (ProfileNotificationsSettings) o;
        long otherEventId = other.eventId;
        if (eventId != otherEventId) {
            return false;
        }
        if (profileId != other.profileId) {
            return false;
        }
        if (sms != other.sms) {
            return false;
        }
        if (email != other.email) {
            return false;
        }
        return push == other.push;
    }
}
