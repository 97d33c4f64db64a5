package com.syrefen.favorites;

/**
 * Declares no members, so it gives implementers no behaviour.
 */
public interface FavoritesMarker {
}
