/*
 * Link entry in the session info list; linkId identifies its row, and only name is displayed.
 */
package com.syrefen.ui.session.info.adapter

internal data class LinkItem(
	val linkId: Long,
	val name: String,
	val url: String,
	val external: Boolean
): SessionInfoItem {
	override fun toString(): String =
		"Link(id=$linkId, name=$name, url=$url, external=$external)"
}
