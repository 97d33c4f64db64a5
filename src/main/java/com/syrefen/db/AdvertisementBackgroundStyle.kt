package com.syrefen.db

/**
 * The background of a schedule advertisement: a two-colour gradient or an image; the
 * advertisement.backgroundStyle column stores the constant name.
 */
enum class AdvertisementBackgroundStyle {
  GRADIENT,
  IMAGE,
}
