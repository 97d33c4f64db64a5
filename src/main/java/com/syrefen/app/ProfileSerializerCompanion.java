/*
 * Returns the shared KSerializer held in RoomStore's static instance field.
 */
package com.syrefen.app;

import serialization.KSerializer;

public final class ProfileSerializerCompanion {

    public final KSerializer serializer()
    {
        return RoomStore.instance;
    }
}
