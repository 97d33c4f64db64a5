/*
 * Holds the identifiers and display options that define one feed screen. The data class compares
 * all six fields, and hashCode mixes the same six fields by repeatedly multiplying by 31, so equal
 * values hash equally.
 */
package com.syrefen.feeds.ui.feed

import com.syrefen.ViewMode

data class FeedParams(
	val eventId: Long,
	val feedId: Long,
	val viewMode: ViewMode,
	val themeId: Long?,
	val title: String?,
	val componentId: String?
) {
	// viewMode is hashed last, after componentId
	override fun hashCode(): Int {
		var result = eventId.hashCode()
		result = 31 * result + feedId.hashCode()
		// A null themeId, title or componentId adds 0 at its step instead of a field hash.
		result = 31 * result + (themeId?.hashCode() ?: 0)
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + (componentId?.hashCode() ?: 0)
		return 31 * result + viewMode.hashCode()
	}

	/**
	 * Labels the output "Params" rather than the class name and lists viewMode last.
	 */
	override fun toString(): String = "Params(" +
		"eventId=$eventId, " +
		"feedId=$feedId, " +
		"themeId=$themeId, " +
		"title=$title, " +
		"componentId=$componentId, " +
		"viewMode=$viewMode)"
}
