/*
 * Maps seven raw speaker columns to a Speaker, despite the class name; Speaker takes the first and
 * last name before the id. A null id or keynote flag fails on unboxing.
 */
package com.syrefen.db;

import functions.SevenArgMapper;

import java.io.Serializable;

public final class SessionFactory implements SevenArgMapper {
    @Override
    public final Object map(
            Object rawId,
            Object rawFirstName,
            Object rawLastName,
            Object rawBio,
            Object rawPhoto,
            Object rawTitle,
            Serializable rawKeynote
    ) {
        long id = (Long) rawId;
        String firstName = (String) rawFirstName;
        String lastName = (String) rawLastName;
        String bio = (String) rawBio;
        String photo = (String) rawPhoto;
        String title = (String) rawTitle;
        boolean isKeynote = (Boolean) rawKeynote;
        return new Speaker(firstName, lastName, id, bio, photo, title, isKeynote);
    }
}
