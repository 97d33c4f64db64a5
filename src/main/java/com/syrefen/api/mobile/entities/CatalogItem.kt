/*
 * Models catalog entries decoded with kotlinx.serialization. CatalogItem is a sealed polymorphic
 * base: each subclass's SerialName ("text", "link", "attendee" and so on) is the value that
 * selects it when decoding, and every subclass carries the shared id and order. Image, Media and
 * ViewOptions are nested value types that are not CatalogItems themselves. Every class also
 * implements java.io.Serializable, so items and the values they hold can go through Java
 * serialization as well.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface CatalogItem : java.io.Serializable {

    /**
     * Every subclass overrides this and reads it from the "id" key.
     */
    val id: Long

    val order: Int

    @Serializable
    @SerialName("text")
    data class Text(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("catalogId")
        val catalogId: Long,
        @SerialName("value")
        val value: String,
    ) : CatalogItem

    /**
     * Fields with defaults may be absent from the input, leaving the four logo images null and
     * openInWebController false. Name, viewOptions and value have no default, so decoding fails
     * without them.
     */
    @Serializable
    @SerialName("link")
    data class Link(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("name")
        val name: String,
        @SerialName("viewOptions")
        val viewOptions: ViewOptions,
        @SerialName("textLogoImage")
        val textLogo: Image? = null,
        @SerialName("textLogoThumbnail")
        val textLogoThumbnail: Image? = null,
        @SerialName("fullLogoImage")
        val fullLogo: Image? = null,
        @SerialName("fullLogoThumbnail")
        val fullLogoThumbnail: Image? = null,
        @SerialName("value")
        val value: String,
        @SerialName("openInWebController")
        val openInWebController: Boolean = false,
    ) : CatalogItem

    /**
     * Width and height have no SerialName, so their property names serve as keys. Image is nested
     * here but does not implement CatalogItem, so it is not part of the polymorphic set.
     */
    @Serializable
    data class Image(
        @SerialName("id")
        val id: Long,
        @SerialName("url")
        val url: String,
        val width: Int,
        val height: Int
    ) : java.io.Serializable

    /**
     * The key companyName maps to company, imagePath to image and isDisabled to disabled. Missing
     * optional fields decode as null or false.
     */
    @Serializable
    @SerialName("attendee")
    data class Attendee(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("attendeeId")
        val attendeeId: Long,
        @SerialName("firstName")
        val firstName: String,
        @SerialName("lastName")
        val lastName: String,
        @SerialName("companyName")
        val company: String? = null,
        @SerialName("position")
        val position: String? = null,
        @SerialName("imagePath")
        val image: String? = null,
        @SerialName("isDisabled")
        val disabled: Boolean = false,
        @SerialName("authorized")
        val authorized: Boolean = false
    ) : CatalogItem

    @Serializable
    @SerialName("booking")
    data class Booking(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("bookingId")
        val bookingId: Long
    ) : CatalogItem

    @Serializable
    @SerialName("poll")
    data class Poll(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("name")
        val name: String,
        @SerialName("pollId")
        val pollId: Long,
        ) : CatalogItem

    @Serializable
    @SerialName("file")
    data class File(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("name")
        val name: String,
        @SerialName("value")
        val value: String,
    ) : CatalogItem

    @Serializable
    @SerialName("group")
    data class AttendeeGroup(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("groupId")
        val groupId: Long,
        @SerialName("name")
        val name: String
    ) : CatalogItem

    /**
     * Image and thumbnail come from the same fullLogoImage and fullLogoThumbnail keys that Link
     * uses. The video property has no SerialName, so its key is "video", and it is required.
     */
    @Serializable
    @SerialName("video")
    data class Video(
        @SerialName("id")
        override val id: Long,
        @SerialName("order")
        override val order: Int,
        @SerialName("catalogId")
        val catalogId: Long,
        @SerialName("name")
        val name: String? = null,
        @SerialName("fullLogoImage")
        val image: Image? = null,
        @SerialName("fullLogoThumbnail")
        val thumbnail: Image? = null,
        val video: Media
    ) : CatalogItem {

        @Serializable
        data class Media(
            @SerialName("id")
            val id: Long,
            @SerialName("duration")
            val duration: Long? = null
        ) : java.io.Serializable
    }

    /**
     * Each entry is encoded as its SerialName string, for example TextAndImage as "textAndImage";
     * any other string fails to decode.
     */
    enum class ViewOptions {
        @SerialName("textOnly")
        TextOnly,
        @SerialName("imageOnly")
        ImageOnly,
        @SerialName("textAndImage")
        TextAndImage
    }
}
