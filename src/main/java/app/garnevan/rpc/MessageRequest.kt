/*
 * Builds the JSON text of one sendMessage method call and turns the call's result element into a
 * Message, which may be null.
 */
package app.garnevan.rpc

import com.google.android.gms.internal.mlkit_vision_barcode.P4_2
import garnevan.data.Message
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** sendMessage: [text] to room [roomId] under the client's own [messageId]; the result is the stored message. */
class MessageRequest(val messageId: String, val roomId: String, val text: String) : MessageExtra<Message?>() {

    override fun buildRequest(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "sendMessage")
        put("id", requestId)
        // For messageId m1, room r1, text hi and requestId 7, the output is
        // {"msg":"method","method":"sendMessage","id":"7","params":[{"_id":"m1","rid":"r1","msg":"hi"}]}.
        putJsonArray("params") {
            addJsonObject {
                put("_id", messageId)
                put("rid", roomId)
                put("msg", text)
            }
        }
    }.toString()

    override fun parseResult(result: JsonElement?): Message? = P4_2.f(result)
}
