package com.google.android.gms.internal.mlkit_vision_common

import android.os.Bundle
import android.webkit.WebView
import com.syrefen.api.common.ApiJson
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.serializer

/**
 * Shrunk name of the web page call helpers: a value as a JavaScript literal, a call of a page
 * function, and JSON properties as a Bundle.
 */
object Q2_2 {

    /** [value] as a JavaScript literal (JSON): strings quoted, @Serializable classes as objects. */
    @JvmStatic
    fun a(value: Any?): String = when (value) {
        null, Unit -> "null"
        is JsonElement -> value.toString()
        is String -> JsonPrimitive(value).toString()
        is Boolean, is Number -> value.toString()
        else -> ApiJson.json.encodeToString(ApiJson.json.serializersModule.serializer(value.javaClass), value)
    }

    /** Calls the page function [function] with [args] in [webView], on its thread. */
    @JvmStatic
    fun b(webView: WebView?, function: String, vararg args: Any?) {
        val script = args.joinToString(", ", "$function(", ")") { a(it) }
        webView?.post { webView.evaluateJavascript(script, null) }
    }

    /** A JSON object as a Bundle: strings, numbers and booleans as such, nested objects as Bundles. */
    @JvmStatic
    fun d(json: JsonObject): Bundle = Bundle().apply {
        for ((key, element) in json) {
            when (element) {
                is JsonNull -> putString(key, null)
                is JsonObject -> putBundle(key, d(element))
                is JsonArray -> putString(key, element.toString())
                is JsonPrimitive -> when {
                    element.isString -> putString(key, element.content)
                    element.booleanOrNull != null -> putBoolean(key, element.booleanOrNull!!)
                    element.longOrNull != null -> putLong(key, element.longOrNull!!)
                    element.doubleOrNull != null -> putDouble(key, element.doubleOrNull!!)
                    else -> putString(key, element.content)
                }
            }
        }
    }
}
