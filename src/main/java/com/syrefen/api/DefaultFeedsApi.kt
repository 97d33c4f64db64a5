/*
 * Wraps the mobile API's feed endpoints. Every call except the dates one addresses a feed by the
 * feedId and themeId of a Feed2. Each request goes through executeRequest, so it runs off the main
 * thread and HTTP errors become ApiException.
 */
package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.api.mobile.entities.FeedDate
import com.syrefen.feeds.Feed2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.util.Date

/**
 * The feed calls of the mobile API: dates of the event's feeds, posts of a theme, posting,
 * likes and read marks.
 */
class DefaultFeedsApi(private val service: MobileApi) {

    /**
     * The dates call is addressed by the token alone, not by a Feed2.
     */
    suspend fun getFeedDates(token: String): List<FeedDate> = executeRequest {
        service.getFeedDates(token)
    }

    suspend fun readFeed(feed: Feed2, date: Date) {
        executeRequest { service.readFeed(feed.feedId, feed.themeId, date) }
    }

    /**
     * Uploads the attachment first, then posts with its id; the answer is the post or a
     * premoderation notice.
     */
    suspend fun createPost(
        feed: Feed2,
        text: String,
        parentId: Long?,
        attachment: Feed.Attachment?,
    ): Feed.Post.CreateResponse {
        // With no attachment or no file, part stays null and both ids stay null. The post then
        // goes out with text and parent only.
        val file = attachment?.file
        val part = file?.let {
            // The form field is named after the attachment type in lowercase, so Image gives
            // "image". A null or unparsable mime type sends the part without a media type.
            MultipartBody.Part.createFormData(
                attachment.type.name.lowercase(), it.name, it.asRequestBody(attachment.mimeType?.toMediaTypeOrNull())
            )
        }
        // Only the upload matching the attachment's type runs. It runs before the post, so a
        // failed upload throws and no post is created.
        val imageId = part?.takeIf { attachment.type == Feed.Attachment.Type.Image }
            ?.let { executeRequest { service.uploadPostImage(it) }.id }
        val fileId = part?.takeIf { attachment.type == Feed.Attachment.Type.File }
            ?.let { executeRequest { service.uploadPostFile(it, file.name) }.id }
        // At most one of imageId and fileId is non-null, because the two takeIf checks test
        // different types.
        val request = Feed.Post.CreateRequest(text, parentId, imageId, fileId)
        return executeRequest { service.createPost(feed.feedId, feed.themeId, request) }
    }

    suspend fun deletePost(feed: Feed2, postId: Long) {
        executeRequest { service.deletePost(feed.feedId, feed.themeId, postId) }
    }

    /**
     * likeType is passed through unchanged. The result is the likes the server returns after the
     * change.
     */
    suspend fun addLike(feed: Feed2, postId: Long, likeType: Int): Feed.Likes =
        executeRequest { service.addLike(feed.feedId, feed.themeId, postId, likeType) }

    suspend fun deleteLike(feed: Feed2, postId: Long, likeType: Int): Feed.Likes =
        executeRequest { service.deleteLike(feed.feedId, feed.themeId, postId, likeType) }

    /**
     * Asks for count posts before the given date and returns only the posts list of the response.
     */
    suspend fun getPosts(feed: Feed2, before: Date?, count: Int): List<Feed.Post> = executeRequest {
        service.getPosts(feed.feedId, feed.themeId, before, count).posts
    }
}
