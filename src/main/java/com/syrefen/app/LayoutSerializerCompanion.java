/*
 * Returns the shared KSerializer held in MeetingsModel's static instance field.
 */
package com.syrefen.app;

import serialization.KSerializer;

public final class LayoutSerializerCompanion {

    public final KSerializer serializer()
    {
        return MeetingsModel.instance;
    }
}
