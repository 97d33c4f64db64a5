package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
data class Feed(
    val id: Long,
    val title: String,
    val isOrganizer: Boolean,
    val themes: List<Theme>
) {
    @Serializable
    data class Theme(
        val id: Long,
        val title: String? = null,
        val filterEnabled: Boolean = false,
        val postingEnabled: Boolean = false,
        val commonTabTitle: String? = null,
        val organizersTabTitle: String? = null,
        val chatViewEnabled: Boolean = false,
        val allowPosting: String = "no_one"
    ) : java.io.Serializable {
        /**
         * Only chatViewEnabled picks the style, so a theme sent without that flag shows as Feed.
         */
        val style get() = if (chatViewEnabled) Style.Chat else Style.Feed

        // Unknown allowPosting values disable posting.
        val postingMode: PostingMode
            get() = when (allowPosting.lowercase(Locale.US)) {
                "all" -> PostingMode.All
                "group_list" -> PostingMode.Groups
                else -> PostingMode.NoOne
            }
    }

    @Serializable
    class Posts(val posts: List<Post> = emptyList())

    @Serializable
    class PostsIds(val postsIds: List<Long> = emptyList())

    @Serializable
    class Likes(
        val likeCount: Int = 0
    )

    @Serializable
    class UpdatedPosts(val posts: List<UpdatedPost> = emptyList())

    @Serializable
    data class Unread(
        val themeId: Long,
        val unreadCount: Int = 0,
        val lastPost: String? = null
    )

    /**
     * This has no author, createdAt or replyTo, so it can only patch a Post already held by id.
     * updatedAt and publishedAt have no default, so a payload missing either fails to decode.
     */
    @Serializable
    data class UpdatedPost(
        val id: Long,
        val image: Post.Image? = null,
        val file: Post.File? = null,
        val text: String? = null,
        @Serializable(DateSerializer::class) @SerialName("updatedAt") val updatedDate: Date,
        @Serializable(DateSerializer::class) @SerialName("publishedAt") val publishedDate: Date,
        @SerialName("likeCount") val likes: Int = 0
    )

    @Serializable
    data class Post(
        val id: Long,
        val author: Author,
        val image: Image? = null,
        val file: File? = null,
        val text: String? = null,
        @Serializable(DateSerializer::class) @SerialName("createdAt") val createdDate: Date,
        @Serializable(DateSerializer::class) @SerialName("updatedAt") val updatedDate: Date,
        @Serializable(DateSerializer::class) @SerialName("publishedAt") val publishedDate: Date,
        @SerialName("likeCount") val likes: Int = 0,
        val isUserLike: Boolean = false,
        val replyTo: RepliedPost? = null
    ) {
        @Serializable
        data class Image(
            val id: Long,
            val url: String,
            val width: Int = 0,
            val height: Int = 0
        )

        @Serializable
        data class File(
            val id: Long,
            val name: String,
            val size: Long,
            val url: String? = null
        )

        @Serializable
        data class RepliedPost(
            val id: Long,
            val author: Author,
            val image: Image? = null,
            val file: File? = null,
            val text: String? = null
        )

        @Serializable
        data class Author(
            val id: Long? = null,
            @SerialName("fullName") val name: String,
            val firstName: String? = null,
            val lastName: String? = null,
            @SerialName("thumbnailPath") val image: String? = null,
            val isOrganizer: Boolean = false
        )

        @Serializable
        data class CreateRequest(
            val text: String,
            val replyToId: Long? = null,
            val imageId: Long? = null,
            val fileId: Long? = null
        )

        @Serializable
        @JsonClassDiscriminator("status")
        sealed interface CreateResponse {
            @Serializable
            @SerialName("Premoderation")
            data object Premoderation : CreateResponse

            @Serializable
            @SerialName("Success")
            data class Success(val post: Post) : CreateResponse
        }
    }

    /**
     * This is never serialized. file may be null, so callers must check it before upload.
     */
    class Attachment(val type: Type, val file: java.io.File?, val mimeType: String?) {
        enum class Type { Image, File }
    }

    enum class Style { Feed, Chat }

    enum class PostingMode { All, Groups, NoOne }
}
