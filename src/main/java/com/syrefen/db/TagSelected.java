/*
 * Immutable pair of a tag id and an event id; both take part in equality and hashing.
 */
package com.syrefen.db;

public final class TagSelected {
    public final long tagId;
    public final long eventId;

    public TagSelected(long tagId, long eventId) {
        this.tagId = tagId;
        this.eventId = eventId;
    }

    @Override
    public final int hashCode() {
        long tagId = this.tagId;
        long eventId = this.eventId;
        // Folds each long by xoring its halves, giving tagId*31 + eventId; TagSelected(2, 9)
        // hashes to 71.
        return (int) (tagId ^ tagId >>> 32) * 31 + (int) (eventId >>> 32 ^ eventId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("TagSelected(tagId=").append(tagId).append(", eventId=").append(eventId)
                .append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagSelected)) {
            return false;
        }
        TagSelected other = (TagSelected) o;
        long tagId = other.tagId;
        if (this.tagId != tagId) {
            return false;
        }
        // The event id must match as well, so one tag in two events gives two distinct values.
        return eventId == other.eventId;
    }
}
