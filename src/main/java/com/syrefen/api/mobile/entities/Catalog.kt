package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A catalog folder: its own description and logos, and the items listed in it, nested catalogs
 * among them. attendeeIds, when present, limits who sees the folder in its parent.
 */
@Serializable
@SerialName("catalog")
data class Catalog(
    @SerialName("id")
    override val id: Long,
    @SerialName("order")
    override val order: Int = 0,
    @SerialName("name")
    val title: String,
    @SerialName("description")
    val description: String? = null,
    @SerialName("viewOptions")
    val viewOptions: CatalogItem.ViewOptions = CatalogItem.ViewOptions.TextOnly,
    @SerialName("textLogo")
    val textLogo: CatalogItem.Image? = null,
    @SerialName("textLogoThumbnail")
    val textLogoThumbnail: CatalogItem.Image? = null,
    @SerialName("image")
    val image: CatalogItem.Image? = null,
    @SerialName("imageThumbnail")
    val imageThumbnail: CatalogItem.Image? = null,
    @SerialName("fullLogo")
    val fullLogo: CatalogItem.Image? = null,
    @SerialName("fullLogoThumbnail")
    val fullLogoThumbnail: CatalogItem.Image? = null,
    @SerialName("attendeeIds")
    val attendeeIds: List<Long>? = null,
    @SerialName("items")
    val items: List<CatalogItem> = emptyList(),
) : CatalogItem
