/*
 * Packs four method calls into one request class: adding or removing a reaction, logging in, and
 * accepting or declining a room status. The integer type picks both the JSON that buildRequest
 * writes and the parser that parseResult uses, so the two when blocks must stay in step. The
 * meaning of target and value changes with type. For reactions they are the target and the
 * reaction value, for login the username and plain password, and for status a username and an
 * Action. Reaction replies become Unit, and the other replies become a LoginResult or a
 * RoomStatusResult.
 */
package app.garnevan.rpc

import com.google.android.gms.internal.mlkit_vision_barcode.P4_2
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import model.LoginResult
import okio.ByteString.Companion.encodeUtf8
import model.RoomStatusResult
import garnevan.api.GarneVanException
import garnevan.api.websocket.request.SetRoomStatusRequest

/**
 * Request selected by [type]: 0 adds a reaction, 1 logs in, 2 removes a reaction,
 * any other value sets the room status.
 */
class ReactionRequest private constructor(
    val type: Int,
    val target: String,
    val value: Any?
) : MessageExtra<Any>() {

    /**
     * Only types 0, 1 and 2 fit this constructor, because the other types expect an Action in
     * value. With type 1 the password in value must be non-null, or the cast in login throws.
     */
    constructor(target: String, value: String?, type: Int) : this(type, target, value)

    /**
     * Fixes type at 3, which reaches the else branches: setStatus for building and
     * parseRoomStatusResult for parsing.
     */
    constructor(username: String, action: SetRoomStatusRequest.Action) : this(3, username, action)

    /** The types that add (0) and remove (2) a reaction. */
    object Status {
        const val Add = 0
        const val Remove = 2
    }

    override fun buildRequest(requestId: String): String = when (type) {
        0 -> setReaction(requestId, true)
        1 -> login(requestId)
        2 -> setReaction(requestId, false)
        else -> setStatus(requestId)
    }

    /**
     * Reaction replies carry nothing used here, so whatever the result is, Unit is returned.
     */
    override fun parseResult(result: JsonElement?): Any = when (type) {
        0, 2 -> Unit
        1 -> parseLoginResult(result)
        else -> parseRoomStatusResult(result)
    }

    private fun setReaction(requestId: String, shouldReact: Boolean) = buildJsonObject {
        put("msg", "method")
        put("method", "setReaction")
        put("id", requestId)
        putJsonArray("params") {
            // The params are, in order, the value (a null is sent as JSON null), then target, then
            // true to add or false to remove.
            add(value as String?)
            add(target)
            add(shouldReact)
        }
    }.toString()

    private fun login(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "login")
        put("id", requestId)
        putJsonArray("params") {
            addJsonObject {
                put("user", buildJsonObject { put("username", target) })
                // Only the SHA-256 of the password is sent, as 64 lowercase hex characters.
                put("password", buildJsonObject {
                    // The password's UTF-8 bytes are hashed, so non-ASCII characters hash by their
                    // UTF-8 encoding.
                    put("digest", (value as String).encodeUtf8().sha256().hex())
                    put("algorithm", "sha-256")
                })
            }
        }
    }.toString()

    private fun setStatus(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "setStatus")
        put("id", requestId)
        putJsonArray("params") {
            addJsonObject {
                put("user", target)
                // This when has no else branch, so a new Action constant stops compilation here
                // until it is mapped to a string.
                put("action", when (value as SetRoomStatusRequest.Action) {
                    SetRoomStatusRequest.Action.Accept -> "accept"
                    SetRoomStatusRequest.Action.Decline -> "decline"
                })
            }
        }
    }.toString()

    private fun parseLoginResult(result: JsonElement?): LoginResult {
        val obj = result as? JsonObject
            ?: throw GarneVanException("Unexpected response: token is missing")
        // getValue throws NoSuchElementException when the key is absent; a present non-string
        // value fails with IllegalStateException, not GarneVanException.
        val id = (obj.getValue("id") as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
            ?: error("JsonPrimitive")
        val token = (obj.getValue("token") as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
            ?: error("JsonPrimitive")
        return LoginResult(id, token)
    }

    private fun parseRoomStatusResult(result: JsonElement?): RoomStatusResult {
        val obj = result as? JsonObject
            ?: throw GarneVanException("Unexpected response: room status is missing")
        // Unlike status below, rid is required. It is absent in one case and non-string in the
        // other, and both raise errors that are not GarneVanException.
        val roomId = (obj.getValue("rid") as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
            ?: error("JsonPrimitive")
        // An absent status, a JSON null or a non-string value all reach P4_2.h as null.
        val status = (obj["status"] as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
        return RoomStatusResult(roomId, P4_2.h(status))
    }
}
