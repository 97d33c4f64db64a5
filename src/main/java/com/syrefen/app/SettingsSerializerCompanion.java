/*
 * Returns the shared KSerializer held in AttendeesPresenter's static instance field.
 */
package com.syrefen.app;

import serialization.KSerializer;

public final class SettingsSerializerCompanion {

    public final KSerializer serializer()
    {
        return AttendeesPresenter.instance;
    }
}
