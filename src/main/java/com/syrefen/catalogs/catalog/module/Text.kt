/*
 * Pairs an id with a name; the data class generates equality and hashing over both.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

data class Text(
    val id: Long,
    val name: String
) : f_2
