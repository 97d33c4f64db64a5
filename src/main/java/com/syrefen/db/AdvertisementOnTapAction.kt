package com.syrefen.db

/**
 * What a tap on a schedule advertisement does; the advertisement.onTapAction column stores the
 * constant name.
 */
enum class AdvertisementOnTapAction {
  DO_NOTHING,
  OPEN_URL,
}
