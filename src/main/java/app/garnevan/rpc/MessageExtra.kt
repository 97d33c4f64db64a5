package app.garnevan.rpc

import kotlinx.serialization.json.JsonElement

/** A method call whose result is parsed as [T]. */
abstract class MessageExtra<T> : ChatCall() {
    abstract override fun parseResult(result: JsonElement?): T
}
