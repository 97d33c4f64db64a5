/*
 * Empty interface implemented by DashboardRatingViewModel; it declares no methods.
 */
package com.syrefen.dashboard.rating;

public interface RatingHost {
}
