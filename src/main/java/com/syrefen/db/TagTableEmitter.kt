package com.syrefen.db

/**
 * Reports the tag table to the queries listening on it after a tag statement; kind 0 follows the
 * full delete, 1 the delete of the ids not kept.
 */
class TagTableEmitter(
  @JvmField val kind: Int,
) : ((String) -> Unit) -> Unit {
  override fun invoke(emit: (String) -> Unit) = emit("tag")
}

/**
 * The table notifications of the location writer; ResultMapper(26) reports location.
 */
typealias TableEmitter = ResultMapper
