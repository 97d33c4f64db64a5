/*
 * Interface whose only content is extending TrackDetailsBase; it declares no members.
 */
package com.syrefen.tracks.details;

public interface TrackDetailsCallbacks extends TrackDetailsBase {}
