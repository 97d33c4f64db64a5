package com.google.android.gms.internal.mlkit_vision_barcode

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** Shrunk name of kotlinx.serialization.builtins' nullable serializer (BuiltinSerializersKt). */
object O4_2 {

    /** serializer.nullable: the same serializer that also reads and writes null. */
    @JvmStatic
    fun d(serializer: KSerializer<*>): KSerializer<*> = (serializer as KSerializer<Any>).nullable
}
