package com.syrefen.api.common

import com.syrefen.api.common.entities.formatIsoDateWithFraction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializerOrNull
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.Date

/**
 * Retrofit converters that read and write bodies with [Json]: every type the serializers module
 * knows (others are left to the next factory), found from the Java type of the parameter or result.
 */
object ApiConverters {

    fun create(json: Json, contentType: MediaType): Converter.Factory = object : Converter.Factory() {

        /** Dates in paths and queries are written as in bodies (ISO, UTC). */
        override fun stringConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<*, String>? =
            if (type == Date::class.java) Converter<Date, String> { it.formatIsoDateWithFraction() } else null

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            val serializer = json.serializersModule.serializerOrNull(type) ?: return null
            return Converter<ResponseBody, Any?> { body ->
                body.use { json.decodeFromString(serializer, it.string()) }
            }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<Annotation>,
            methodAnnotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            val serializer = json.serializersModule.serializerOrNull(type) ?: return null
            @Suppress("UNCHECKED_CAST")
            val writer = serializer as KSerializer<Any?>
            return Converter<Any?, RequestBody> { value ->
                json.encodeToString(writer, value).toRequestBody(contentType)
            }
        }
    }
}
