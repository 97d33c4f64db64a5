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
import java.util.Date

/**
 * The shrunk name of the chat client's JSON readers and writers (EJSON dates, errors, messages,
 * subscriptions, users, invitation statuses).
 */
object P4_2 {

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
        val obj = element as? JsonObject ?: return null
        val id = obj.string("_id") ?: return null
        val roomId = obj.string("rid") ?: return null
        val time = obj["_updatedAt"].date() ?: obj["ts"].date() ?: return null
        val type = when (obj.string("t")) {
            null -> Message.Type.Text
            "rm" -> Message.Type.Removed
            else -> Message.Type.Unspecified
        }
        val reactions = (obj["reactions"] as? JsonObject)?.mapValues { (_, value) ->
            ((value as? JsonObject)?.get("usernames") as? JsonArray)
                ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
        } ?: emptyMap()
        return Message(id, type, roomId, obj.string("msg") ?: "", i(obj["u"]), time, reactions)
    }

    /** A subscription, null when its id or room is missing. */
    @JvmStatic
    fun g(element: JsonElement?): Subscription? {
        val obj = element as? JsonObject ?: return null
        return Subscription(
            id = obj.string("_id") ?: return null,
            roomId = obj.string("rid") ?: return null,
            name = obj.string("name"),
            type = obj.string("t"),
            unread = (obj["unread"] as? JsonPrimitive)?.intOrNull ?: 0,
            lastSeen = obj["ls"].date()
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
        val id = element.string("_id") ?: return null
        return UserInfo(id, element.string("username"), element.string("name"))
    }
}
