package com.google.android.gms.internal.mlkit_vision_barcode;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

/**
 * The shrunk name of kotlinx.serialization's JsonObjectBuilder.put(key, String) that the chat
 * client's Java requests call.
 */
public final class o5 {

    private o5() {
    }

    public static void b(JsonObjectBuilder builder, String key, String value) {
        JsonElementBuildersKt.put(builder, key, value);
    }
}
