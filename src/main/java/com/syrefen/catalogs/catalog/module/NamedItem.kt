/*
 * Carries one NamedAdapter row: id for matching, name for display.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

data class NamedItem(
  val id: Long,

  val name: String,
) : f_2
