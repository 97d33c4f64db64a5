/*
 * Groups six room and message method calls into one class. The type selects both the JSON that
 * buildRequest writes and how parseResult reads the reply, so the two when blocks mirror each
 * other. roomId is the only input, and its placement differs by call: it is a bare param for most,
 * it is followed by true for getUsersOfRoom, and it is wrapped as _id for deleteMessage. The
 * parsers differ in strictness. Some return empty lists on an unexpected shape, one throws
 * GarneVanException, and parseRoomMembers fails on an entry that lacks an id.
 */
package app.garnevan.rpc

import com.google.android.gms.internal.mlkit_vision_barcode.P4_2
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import model.RoomMember
import model.UserInfo
import garnevan.api.GarneVanException
import garnevan.data.UserRoles

/**
 * Request selected by [type]: 0 creates a direct message, 1 deletes a message, 2 loads one message,
 * 3 loads the room roles, 4 loads the users of a room, any other value marks messages as read.
 */
class RoomRequest(val roomId: String?, val type: Int) : MessageExtra<Any?>() {

    override fun buildRequest(requestId: String) = when (type) {
        0 -> createDirectMessage(requestId)
        1 -> deleteMessage(requestId)
        2 -> getSingleMessage(requestId)
        3 -> getRoomRoles(requestId)
        4 -> getUsersOfRoom(requestId)
        else -> readMessages(requestId)
    }

    /**
     * The return type is Any? because parseMessage can yield null. Types 1 and 5 or more discard
     * the reply and return Unit.
     */
    override fun parseResult(result: JsonElement?) = when (type) {
        0 -> parseCreateDirectMessageResult(result)
        1 -> Unit
        2 -> parseMessage(result)
        3 -> parseRoomMembers(result)
        4 -> parseUserInfoList(result)
        else -> Unit
    }

    private fun getUsersOfRoom(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "getUsersOfRoom")
        put("id", requestId)
        putJsonArray("params") {
            add(roomId)
            add(true)
        }
    }.toString()

    private fun parseRoomMembers(result: JsonElement?): List<RoomMember> {
        // A non-array reply yields an empty list and non-object entries are skipped. An object
        // missing _id or rid throws and fails the whole parse.
        val roles = result as? JsonArray ?: return emptyList()

        return roles.mapNotNull {
            val obj = it as? JsonObject ?: return@mapNotNull null
            val id = (obj.getValue("_id") as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
                ?: error("JsonPrimitive")
            // Roles are matched exactly, so the element "owner" serializes to "\"owner\"" and
            // trims to owner. Any other value, including case variants or a non-string such as 5
            // (trimmed to empty), maps to Other. A missing or non-array roles field gives an empty
            // list.
            RoomMember(
                id = id,
                rid = (obj.getValue("rid") as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
                    ?: error("JsonPrimitive"),
                user = P4_2.i(obj["u"]),
                roles = (obj["roles"] as? JsonArray)?.map {
                    // The serialized element is quoted, so the surrounding characters are cut off
                    when (it.toString().drop(1).dropLast(1)) {
                        "owner" -> UserRoles.Role.Owner
                        "moderator" -> UserRoles.Role.Moderator
                        else -> UserRoles.Role.Other
                    }
                } ?: emptyList()
            )
        }
    }

    private fun getRoomRoles(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "getRoomRoles")
        put("id", requestId)
        putJsonArray("params") { add(roomId) }
    }.toString()

    private fun createDirectMessage(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "createDirectMessage")
        put("id", requestId)
        putJsonArray("params") { add(roomId) }
    }.toString()

    /**
     * A null result, a non-object result, or a missing or non-string rid all raise
     * GarneVanException.
     */
    private fun parseCreateDirectMessageResult(result: JsonElement?): String {
        val obj = result as? JsonObject
        return (obj?.get("rid") as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
            ?: throw GarneVanException("Unexpected response: roomId is missing")
    }

    /**
     * Passes the reply straight to P4_2.f. It can return null, and no GarneVanException is raised
     * here.
     */
    private fun parseMessage(result: JsonElement?) = P4_2.f(result)

    /**
     * Reached for every type other than 0 to 4, so any unknown type builds a readMessages call.
     */
    private fun readMessages(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "readMessages")
        put("id", requestId)
        putJsonArray("params") { add(roomId) }
    }.toString()

    private fun parseUserInfoList(result: JsonElement?): List<UserInfo> {
        // The users are read from records inside an object reply. Any other shape gives an empty
        // list, and entries that P4_2.i maps to null are dropped.
        val obj = result as? JsonObject ?: return emptyList()
        val array = obj["records"] as? JsonArray ?: return emptyList()
        return array.mapNotNull { P4_2.i(it) }
    }

    private fun deleteMessage(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "deleteMessage")
        put("id", requestId)
        putJsonArray("params") {
            // Here roomId is wrapped in an object under _id instead of being sent as a bare param.
            addJsonObject { put("_id", roomId) }
        }
    }.toString()

    private fun getSingleMessage(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "getSingleMessage")
        put("id", requestId)
        putJsonArray("params") { add(roomId) }
    }.toString()

}
