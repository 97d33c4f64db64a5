/*
 * Returns the shared KSerializer held in ChatItem's static instance field.
 */
package com.syrefen.app;

import serialization.KSerializer;

public final class ThemeSerializerCompanion {

    public final KSerializer serializer()
    {
        return ChatItem.instance;
    }
}
