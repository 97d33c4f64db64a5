/*
 * Builds a loadHistory method call for one room as a JSON string and turns its reply into a
 * MessagesPage. The params array is positional: room id, since, limit, until. The reply must be an
 * object with an integer unreadNotLoaded, while a missing or non-array messages field gives an
 * empty page rather than an error.
 */
package app.garnevan.rpc

import com.google.android.gms.internal.mlkit_vision_barcode.P4_2
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import model.MessagesPage
import garnevan.api.GarneVanException
import java.util.Date

class LoadHistoryRequest(
    val roomId: String,
    val since: Date?,
    val limit: Int,
    val until: Date?
) : MessageExtra<MessagesPage>() {

    override fun buildRequest(requestId: String) = buildJsonObject {
        put("msg", "method")
        put("method", "loadHistory")
        put("id", requestId)
        putJsonArray("params") {
            add(roomId)
            // A null from P4_2.e is written as JsonNull, so the array always keeps its four
            // positions.
            add(P4_2.e(since) ?: JsonNull)
            add(limit)
            add(P4_2.e(until) ?: JsonNull)
        }
    }.toString()

    override fun parseResult(result: JsonElement?): MessagesPage {
        val obj = result as? JsonObject ?: throw GarneVanException("Unexpected response: messages are missing")
        // getValue throws NoSuchElementException if unreadNotLoaded is absent, and int throws if
        // it is not an integer, in both branches.
        val messages = obj["messages"] as? JsonArray ?: return MessagesPage(
            emptyList(),
            obj.getValue("unreadNotLoaded").jsonPrimitive.int
        )
        // Elements for which P4_2.f returns null are dropped, so the page can hold fewer messages
        // than the array had.
        return MessagesPage(messages.mapNotNull { P4_2.f(it) }, obj.getValue("unreadNotLoaded").jsonPrimitive.int)
    }
}
