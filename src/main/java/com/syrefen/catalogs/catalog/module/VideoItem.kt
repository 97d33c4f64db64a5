package com.syrefen.catalogs.catalog.module

import com.syrefen.media.MediaType
import com.minyushov.adapter.f_2

/**
 * A video item.
 */
data class VideoItem(
  val id: Long,

  val mediaId: Long,

  val type: MediaType = MediaType.Video,

  val name: String?,

  val cover: String?,

  val duration: String?,
) : f_2
