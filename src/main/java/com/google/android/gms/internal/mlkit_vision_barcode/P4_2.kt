/*
 * Turns the chat server's JSON into Message, Subscription, UserInfo and Room.Status values, and
 * writes dates back as EJSON. The private readers string, int and date look up a key only when the
 * receiver is a JSON object and the value is a primitive of the right kind, so a wrong shape gives
 * null instead of throwing. f builds a message from its top-level fields and hands nested parts to
 * type, i, attachments and urls. g builds a subscription and reads its status through h. A missing
 * id, room or time makes f and g return null, while optional fields fall back to defaults or empty
 * collections.
 */
package com.google.android.gms.internal.mlkit_vision_barcode

import garnevan.data.Message
import garnevan.data.Room
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import model.Subscription
import model.UserInfo
import models.AllMention
import models.FileAttachment
import models.ImageAttachment
import models.MessageAttachment
import models.QuoteAttachment
import models.UrlInfo
import models.UserMention
import models.VideoFileAttachment
import java.util.Date

/**
 * The shrunk name of the chat client's JSON readers and writers (EJSON dates, errors, messages,
 * subscriptions, users, invitation statuses).
 */
object P4_2 {

    /**
     * Only a JSON string counts here: a number, boolean or JsonNull under the key gives null, and
     * so does a receiver that is not an object.
     */
    private fun JsonElement?.string(key: String) =
        ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull

    /** An EJSON date {"$date": ms} or null. */
    private fun JsonElement?.date(): Date? =
        ((this as? JsonObject)?.get("\$date") as? JsonPrimitive)?.longOrNull?.let { Date(it) }

    /** The EJSON date under [key] of [obj], null when absent. */
    @JvmStatic
    fun a(obj: JsonObject, key: String): Date? = obj[key].date()

    /** The reason of a method error. */
    @JvmStatic
    fun d(error: JsonElement?): String =
        error.string("reason") ?: error.string("message") ?: error.string("error") ?: error.toString()

    /** A date as EJSON, null for a null date. */
    @JvmStatic
    fun e(date: Date?): JsonObject? = date?.let { buildJsonObject { put("\$date", it.time) } }

    /** A message, null when its id, room or time is missing. */
    @JvmStatic
    fun f(element: JsonElement?): Message? {
        // A null, an array or a primitive is never read as a message.
        val obj = element as? JsonObject ?: return null
        val id = obj.string("_id") ?: return null
        val roomId = obj.string("rid") ?: return null
        // The creation time "ts" wins, and "_updatedAt" is used only without it. For example,
        // {"_updatedAt":{"$date":5}} gives the time Date(5).
        val time = obj["ts"].date() ?: obj["_updatedAt"].date() ?: return null
        // Each reaction key maps to the usernames listed under it. Non-string entries are dropped,
        // and a reaction with no usernames array maps to an empty list.
        val reactions = (obj["reactions"] as? JsonObject)?.mapValues { (_, value) ->
            ((value as? JsonObject)?.get("usernames") as? JsonArray)
                ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
        } ?: emptyMap()
        // A mention with neither a username nor an _id is dropped. Both "all" and "here" become
        // AllMention.
        val mentions = (obj["mentions"] as? JsonArray)?.mapNotNull { mention ->
            val username = mention.string("username") ?: mention.string("_id") ?: return@mapNotNull null
            if (username == "all" || username == "here") AllMention else UserMention(username, mention.string("name"))
        } ?: emptyList()
        // The text defaults to empty. The author is null when "u" has no string _id, since i
        // returns null then.
        return Message(id, type(obj.string("t")), roomId, obj.string("msg") ?: "", i(obj["u"]), time, reactions,
            obj["_updatedAt"].date(), attachments(obj["attachments"]), urls(obj["urls"]), mentions)
    }

    /** The message type of the server's "t" (absent for a user's message). */
    private fun type(t: String?) = when (t) {
        // A missing "t" marks an ordinary user message, which is kept apart from an unrecognised
        // code; that code falls to Unknown below.
        null -> Message.Type.Unspecified
        "r" -> Message.Type.RoomNameChanged
        "au" -> Message.Type.UserAdded
        "ru" -> Message.Type.UserRemoved
        "uj" -> Message.Type.UserJoined
        "ul" -> Message.Type.UserLeft
        "user-muted" -> Message.Type.UserMuted
        "user-unmuted" -> Message.Type.UserUnmuted
        "wm" -> Message.Type.Welcome
        "rm" -> Message.Type.MessageRemoved
        "subscription-role-added" -> Message.Type.RoleAdded
        "subscription-role-removed" -> Message.Type.RoleRemoved
        else -> Message.Type.Unknown
    }

    /**
     * Like string, but it yields the primitive's value as an Int, or null.
     */
    private fun JsonElement?.int(key: String) =
        ((this as? JsonObject)?.get(key) as? JsonPrimitive)?.intOrNull

    /** Images, videos, files and quoted messages; other attachments are skipped. */
    private fun attachments(element: JsonElement?): List<MessageAttachment> =
        (element as? JsonArray)?.mapNotNull { item ->
            val title = item.string("title") ?: ""
            // The branches are tried in order, so an item with a message_link is a quote even when
            // it also has an image_url.
            val link = item.string("message_link")
            val image = item.string("image_url")
            val video = item.string("video_url")
            when {
                // The cast cannot fail here, because link is non-null only when item is an object.
                // A quote without ts gets Date(0), and its own attachments are read recursively.
                link != null -> QuoteAttachment(
                    (item as JsonObject)["ts"].date() ?: Date(0), item.string("text") ?: "",
                    item.string("author_id") ?: item.string("author_name") ?: "", link,
                    attachments(item["attachments"]), null
                )
                image != null -> {
                    // When image_dimensions is absent, width and height come out null through
                    // int's null receiver.
                    val size = (item as JsonObject)["image_dimensions"]
                    ImageAttachment(title, item.string("image_preview"), image, item.string("image_type") ?: "image/*",
                        size.int("width"), size.int("height"), item.string("description"))
                }
                video != null -> VideoFileAttachment(title, video, item.string("video_type") ?: "video/*")
                // A plain file needs a title_link. An item with none of these links is skipped.
                item.string("title_link") != null -> FileAttachment(title, item.string("title_link")!!, item.string("format"))
                else -> null
            }
        } ?: emptyList()

    /** The link previews, typed by the content type the server found. */
    private fun urls(element: JsonElement?): List<UrlInfo> =
        (element as? JsonArray)?.mapNotNull { item ->
            val url = item.string("url") ?: return@mapNotNull null
            // Finding url already proves item is an object. When meta is absent, every meta field
            // below reads null.
            val meta = (item as JsonObject)["meta"]
            val contentType = item["headers"].string("contentType") ?: ""
            // The content type decides the kind. For example, "image/png" gives Image, and missing
            // headers give "", which gives Other.
            val type = when {
                contentType.startsWith("image/") -> UrlInfo.Type.Image
                contentType.startsWith("video/") -> UrlInfo.Type.Video
                else -> UrlInfo.Type.Other
            }
            // Open Graph values win over page values. Image sizes are strings in meta, so a
            // non-numeric one becomes null.
            UrlInfo(url, type, meta.string("ogTitle") ?: meta.string("pageTitle"),
                meta.string("ogDescription") ?: meta.string("description"), null, meta.string("ogImage"),
                meta.string("ogImageWidth")?.toIntOrNull(), meta.string("ogImageHeight")?.toIntOrNull(),
                meta.string("ogSiteName"))
        } ?: emptyList()

    /** A subscription, null when its id or room is missing. */
    @JvmStatic
    fun g(element: JsonElement?): Subscription? {
        // unread falls back to 0 when it is absent or not an int. h turns an unknown status name
        // into null.
        val obj = element as? JsonObject ?: return null
        return Subscription(
            id = obj.string("_id") ?: return null,
            roomId = obj.string("rid") ?: return null,
            name = obj.string("name"),
            type = obj.string("t"),
            unread = (obj["unread"] as? JsonPrimitive)?.intOrNull ?: 0,
            lastSeen = obj["ls"].date(),
            status = h(obj.string("status"))
        )
    }

    /** An invitation status by its server name; unknown or missing is null. */
    @JvmStatic
    fun h(status: String?): Room.Status? = when (status) {
        "accepted" -> Room.Status.Accepted
        "waiting" -> Room.Status.Waiting
        "pending" -> Room.Status.Pending
        "declined" -> Room.Status.Declined
        "blocked" -> Room.Status.Blocked
        else -> null
    }

    /** A user, null without an id. */
    @JvmStatic
    fun i(element: JsonElement?): UserInfo? {
        // A non-object element or a missing string _id gives no user. username and name may stay
        // null.
        val id = element.string("_id") ?: return null
        return UserInfo(id, element.string("username"), element.string("name"))
    }
}
