/*
 * Interface with no members; TrackDetailsCallbacks extends it without adding anything.
 */
package com.syrefen.tracks.details;

public interface TrackDetailsBase {}
