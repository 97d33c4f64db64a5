package com.syrefen.maps.google.indoor

import indoormaps.IndoorMap

/**
 * Pairs the list of floor plans with the one currently shown.
 */
class IndoorMapItems(
  val items: List<IndoorMap>,
  val currentItem: IndoorMap
)
