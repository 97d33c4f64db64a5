/*
 * Carries one YoutubeAdapter row: id for matching, title and preview shown.
 */
package com.syrefen.catalogs.catalog.module

import com.minyushov.adapter.f_2

data class YoutubeItem(
    val id: Long,
    val url: String,
    val openInWebController: Boolean,

    val title: String,

    val preview: String,
) : f_2
