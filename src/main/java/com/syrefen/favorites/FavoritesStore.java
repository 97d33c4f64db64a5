/*
 * A marker interface for the favourites store; it declares no methods.
 */
package com.syrefen.favorites;

public interface FavoritesStore {
}
