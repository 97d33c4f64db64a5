/*
 * Returns the shared KSerializer held in ChatMessagesModel's static instance field.
 */
package com.syrefen.app;

import serialization.KSerializer;

public final class NotificationSerializerCompanion {

    public final KSerializer serializer()
    {
        return ChatMessagesModel.instance;
    }
}
