package com.syrefen.maps.google.indoor

import model.AttendeeItem

/**
 * Pairs the list of attendee items with the one currently selected.
 */
class IndoorMapItems(
  val items: List<AttendeeItem>,
  val currentItem: AttendeeItem
)
