/*
 * Immutable row placing an advertisement at a location, with an order, within an event; all four
 * fields drive equality and hashing.
 */
package com.syrefen.db;

public final class AdvertisementLocation {
    public final long eventId;
    public final long advertisementId;
    public final long locationId;
    public final long locationOrder;

    public AdvertisementLocation(long eventId, long advertisementId, long locationId, long locationOrder) {
        this.eventId = eventId;
        this.advertisementId = advertisementId;
        this.locationId = locationId;
        this.locationOrder = locationOrder;
    }

    @Override
    public final int hashCode() {
        long eventId = this.eventId;
        long advertisementId = this.advertisementId;
        long locationId = this.locationId;
        long locationOrder = this.locationOrder;
        // Folds each long by xoring its halves and chains the results with 31 as ((e*31 + a)*31 +
        // l)*31 + o. For 1, 2, 3, 4 this is 1026*31 + 4 = 31810.
        return (((int) (eventId ^ eventId >>> 32) * 31 + (int) (advertisementId ^ advertisementId >>> 32)) * 31
                + (int) (locationId ^ locationId >>> 32)) * 31 + (int) (locationOrder >>> 32 ^ locationOrder);
    }

    @Override
    public final String toString() {
        return new StringBuilder("AdvertisementLocation(eventId=").append(eventId).append(", advertisementId=")
                .append(advertisementId).append(", locationId=").append(locationId).append(", locationOrder=")
                .append(locationOrder).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdvertisementLocation)) {
            return false;
        }
        // Two rows match only when all four values match, so the same advertisement and location
        // with a different order are distinct.
        AdvertisementLocation other = (AdvertisementLocation) o;
        long eventId = other.eventId;
        if (this.eventId != eventId) {
            return false;
        }
        if (advertisementId != other.advertisementId) {
            return false;
        }
        if (locationId != other.locationId) {
            return false;
        }
        return locationOrder == other.locationOrder;
    }
}
