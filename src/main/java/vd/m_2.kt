package vd

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/** The shrunk name of kotlinx.serialization's JsonElement extensions: f is contentOrNull, i is jsonObject. */
object m_2 {

    @JvmStatic
    fun f(primitive: JsonPrimitive): String? = primitive.contentOrNull

    @JvmStatic
    fun i(element: JsonElement): JsonObject = element.jsonObject
}
