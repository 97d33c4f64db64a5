/*
 * Immutable pairing of a server id with a pin id; both decide equality and the hash.
 */
package com.syrefen.db;

public final class LocationPin {
    public final long serverId;
    public final long pinId;

    public LocationPin(long serverId, long pinId) {
        this.serverId = serverId;
        this.pinId = pinId;
    }

    @Override
    public final int hashCode() {
        long serverId = this.serverId;
        long pinId = this.pinId;
        // Each long folds to an int by xoring its halves, giving serverId*31 + pinId;
        // LocationPin(5, 7) hashes to 162.
        return (int) (serverId ^ serverId >>> 32) * 31 + (int) (pinId >>> 32 ^ pinId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("LocationPin(serverId=").append(serverId).append(", pinId=").append(pinId)
                .append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationPin)) {
            return false;
        }
        LocationPin other = (LocationPin) o;
        long serverId = other.serverId;
        if (this.serverId != serverId) {
            return false;
        }
        // Equal only when both ids match.
        return pinId == other.pinId;
    }
}
