/*
 * Value holder that pairs a raw ArrayList of tracks with an int title, and builds equality, hash
 * and text from both fields.
 */
package com.syrefen.tracks.list;

import java.util.ArrayList;

public final class TrackGroup {
    public final ArrayList tracks;
    public final int title;

    public TrackGroup(ArrayList tracks, int title) {
        this.title = title;
        this.tracks = tracks;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(this == obj || ((obj instanceof TrackGroup) && this.title == ((TrackGroup) obj).title && this.tracks.equals(((TrackGroup) obj).tracks)))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // tracks must not be null, and changing the list after the group goes into a hash set
        // changes this hash; e.g. title 2 with an empty list gives 2*31+1 = 63.
        return (this.title * 31) + this.tracks.hashCode();
    }

    @Override
    public final String toString() {
        return "TrackGroup(title=" + this.title + ", tracks=" + this.tracks + ')';
    }
}
