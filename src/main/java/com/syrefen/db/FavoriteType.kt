package com.syrefen.db

/**
 * What a favorite row points at; [value] is what the favorite.type column stores.
 */
enum class FavoriteType(val value: Int) {
  SESSION(0),
  ATTENDEE(1),
}
