/*
 * Serializable model of a partner listing: a flat partner list, categories that point to partners
 * by id, and a view mode, with each defaulted field optional when decoding.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class Partners(
    val partners: List<Partner> = emptyList(),
    val categories: List<Category> = emptyList(),
    val viewMode: ViewMode = ViewMode.Normal
) {
    /**
     * Decoding fails without id, name, imageUrl or showName; the other fields fall back to null or
     * None.
     */
    @Serializable
    data class Partner(
        val id: Long,
        val name: String,
        val imageUrl: String,
        val actionUrl: String? = null,
        val fullName: String? = null,
        val address: String? = null,
        val phone: String? = null,
        val fax: String? = null,
        val site: String? = null,
        val email: String? = null,
        val description: String? = null,
        val showName: Boolean,
        val actionType: ActionType = ActionType.None,
    ) {
        @Serializable
        enum class ActionType {
            None,
            OpenUrl,
            ShowDetails,
        }
    }

    /**
     * partners holds Partner ids rather than Partner objects, so one partner may appear in several
     * categories.
     */
    @Serializable
    data class Category(
        val id: Long,
        val name: String,
        val partners: List<Long> = emptyList()
    )

    @Serializable
    enum class ViewMode {
        Normal,
        Compact
    }
}
