package com.syrefen.db

/**
 * A tag of a session as its details show it: id, name and colour.
 */
data class Tag2(
  val id: Long,
  val name: String,
  val color: Int
)
