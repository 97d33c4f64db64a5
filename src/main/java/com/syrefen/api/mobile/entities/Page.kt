/*
 * Serializable page of results: its items plus paging counters.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * Missing items decode as an empty list.
 */
@Serializable
data class Page<T>(
  val context: Context,
  val items: List<T> = listOf()
) {
  @Serializable
  data class Context(
    val page: Int,
    val size: Int,
    val pages: Int,
    val totalRows: Int
  )
}
