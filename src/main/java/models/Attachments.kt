package models

import model.UserInfo
import java.util.Date

/** An attachment of a chat message, as the chat server lists it (`attachments`). */
sealed interface MessageAttachment

/** An image: [a] title, [b] preview (base64), [c] url, [d] mime type, [e] width, [f] height, [h] description. */
class ImageAttachment(
    val a: String,
    val b: String?,
    val c: String,
    val d: String,
    val e: Int?,
    val f: Int?,
    val h: String?
) : MessageAttachment

/** A video: [a] title, [b] url, [c] mime type. */
class VideoFileAttachment(val a: String, val b: String, val c: String) : MessageAttachment

/** A file: [a] title, [b] url, [c] mime type. */
class FileAttachment(val a: String, val b: String, val c: String?) : MessageAttachment

/**
 * A quoted message: [a] its time, [b] its text, [c] its author's id, [d] its link (the message id
 * is its "msg" parameter), [e] the quoted message's own attachments, [author] who wrote it.
 */
class QuoteAttachment(
    val a: Date,
    val b: String,
    val c: String,
    val d: String,
    val e: List<MessageAttachment>,
    val author: UserInfo?
) : MessageAttachment

/** A link preview of a message: [a] url, [b] type, then title, description, text, thumbnail url, width, height and provider. */
class UrlInfo(
    val a: String,
    val b: Type,
    val c: String?,
    val d: String?,
    val e: String?,
    val f: String?,
    val g: Int?,
    val h: Int?,
    val i: String?
) {
    enum class Type { Image, Video, Other }
}

/** A reaction [a] and the ids of the users who set it [b]. */
class Reaction(val a: String, val b: List<String>)
