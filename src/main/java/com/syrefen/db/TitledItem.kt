package com.syrefen.db

/**
 * One attachment of a session (SessionDetails.sq:sessionDetailsAttachment): a file, or a link when
 * isExternal is set; mime, url and size may be null.
 */
data class TitledItem(
  val serverId: Long,
  val title: String,
  val mime: String?,
  val url: String?,
  val size: Long?,
  val isExternal: Boolean
)
