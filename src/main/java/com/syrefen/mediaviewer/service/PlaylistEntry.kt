/*
 * Plain holder for a playlist entry: an optional source summary, its index and name.
 */
package com.syrefen.mediaviewer.service

import matrix.MessageSummary

class PlaylistEntry(
    val source: MessageSummary?,
    val index: Int,
    val name: String,
)
