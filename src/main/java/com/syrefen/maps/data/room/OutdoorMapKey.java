/*
 * Value key pairing an event id with an outdoor map style; equality, hashing and text all use both
 * fields.
 */
package com.syrefen.maps.data.room;

import com.syrefen.maps.data.OutdoorMapStyle;

public final class OutdoorMapKey {
    public final long eventId;
    public final OutdoorMapStyle style;

    public OutdoorMapKey(long eventId, OutdoorMapStyle outdoorMapStyle) {
        this.eventId = eventId;
        this.style = outdoorMapStyle;
    }

    @Override
    public final int hashCode() {
        // The 64-bit id is folded to 32 bits by XOR with its upper half, multiplied by 31, then
        // added to the style's hash; for eventId 1 that is 31 plus the style's hash.
        return this.style.hashCode() + ((int) (this.eventId ^ (this.eventId >>> 32))) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OutdoorMapKey) {
                OutdoorMapKey outdoorMapKey = (OutdoorMapKey) obj;
                // Style is compared by reference, which matches enum constants.
                return this.eventId == outdoorMapKey.eventId && this.style == outdoorMapKey.style;
            }
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "OutdoorMap(eventId=" + this.eventId + ", style=" + this.style + ")";
    }
}
