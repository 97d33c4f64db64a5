/*
 * Immutable row linking an advertisement to a group within an event; equality and hashing use all
 * three ids.
 */
package com.syrefen.db;

public final class AdvertisementGroup {
    public final long eventId;
    public final long advertisementId;
    public final long groupId;

    public AdvertisementGroup(long eventId, long advertisementId, long groupId) {
        this.eventId = eventId;
        this.advertisementId = advertisementId;
        this.groupId = groupId;
    }

    @Override
    public final int hashCode() {
        long eventId = this.eventId;
        long advertisementId = this.advertisementId;
        long groupId = this.groupId;
        // Each long folds to an int by xoring its halves, and the three combine as (e*31 + a)*31 +
        // g. For ids 1, 2, 3 that gives 33*31 + 3 = 1026; a value of -1 folds to 0.
        return ((int) (eventId ^ eventId >>> 32) * 31 + (int) (advertisementId ^ advertisementId >>> 32)) * 31
                + (int) (groupId >>> 32 ^ groupId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("AdvertisementGroup(eventId=").append(eventId).append(", advertisementId=")
                .append(advertisementId).append(", groupId=").append(groupId).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdvertisementGroup)) {
            return false;
        }
        AdvertisementGroup other = (AdvertisementGroup) o;
        long eventId = other.eventId;
        // Compares the fields in declaration order and returns at the first difference.
        if (this.eventId != eventId) {
            return false;
        }
        if (advertisementId != other.advertisementId) {
            return false;
        }
        return groupId == other.groupId;
    }
}
