/*
 * A SplashEvent carrying one event id, with value semantics: equality, hash and text depend only
 * on eventId, so two instances with the same id are interchangeable as keys.
 */
package com.syrefen.ui.splash;

public final class CurrentEvent implements SplashEvent {
    public final long eventId;

    @java.lang.Override()
    public final boolean equals(java.lang.Object p0) {
        if (this == p0) {
            return true;
        }
        if (!(p0 instanceof CurrentEvent)) {
            return false;
        }
        CurrentEvent other = (CurrentEvent) p0;
        return eventId == other.eventId;
    }

    @java.lang.Override()
    public final int hashCode() {
        long id = eventId;
        // Folds the high 32 bits into the low 32 before truncating, as Long.hashCode does; for
        // example, id 1L<<32 hashes to 1.
        return (int) (id ^ id >>> 32);
    }

    @java.lang.Override()
    public final java.lang.String toString() {
        return "CurrentEvent(eventId=" + eventId + ")";
    }

    public CurrentEvent(long eventId) {
        this.eventId = eventId;
    }
}
