/*
 * Attachment entry whose fileId identifies its row and whose fileInfo becomes the row's status
 * text.
 */
package com.syrefen.ui.session.info.adapter

internal data class FileItem(
	val fileId: Long,
	val name: String,
	val url: String,
	val fileInfo: String
): SessionInfoItem {
	override fun toString(): String =
		"File(id=$fileId, name=$name, url=$url, fileInfo=$fileInfo)"
}
