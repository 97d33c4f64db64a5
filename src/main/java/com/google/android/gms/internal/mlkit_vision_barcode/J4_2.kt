package com.google.android.gms.internal.mlkit_vision_barcode

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

/** Shrunk name of kotlinx.serialization's serializer lookups (SerializersKt). */
object J4_2 {

    /** SerializersModule.serializer(type): throws when type has none. */
    @JvmStatic
    fun c(module: SerializersModule, type: Type): KSerializer<Any> = module.serializer(type)

    /** KClass.serializerOrNull(): null when the class has no generated serializer. */
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun d(kClass: KClass<*>): KSerializer<*>? = kClass.serializerOrNull()

    /** SerializersModule.serializerOrNull(type): null when type has none. */
    @JvmStatic
    fun e(module: SerializersModule, type: Type): KSerializer<Any>? = module.serializerOrNull(type)
}
