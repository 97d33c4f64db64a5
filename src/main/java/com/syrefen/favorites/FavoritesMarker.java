package com.syrefen.favorites;

/**
 * The favourites sync service as the app starts it.
 */
public interface FavoritesMarker {

    void start();
}
