/*
 * Interface with no members; implementing it requires no methods.
 */
package com.syrefen.tracks.details;

public interface TrackDetailsListener {}
