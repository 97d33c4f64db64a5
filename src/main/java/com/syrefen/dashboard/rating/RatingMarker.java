/*
 * Empty interface; RatingDependencies implements it and the view model accepts one.
 */
package com.syrefen.dashboard.rating;

public interface RatingMarker {
}
