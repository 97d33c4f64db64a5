/*
 * Fills an int table, sized to the ChatRoom.Type constant count, with labels 1, 2 and 3 at
 * positions 0, 1 and 2, for switches over room types.
 */
package com.syrefen.chats.service;

import com.syrefen.chats.data.ChatRoom;

public abstract class RoomTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$chats$data$ChatRoom$Type;

    // Maps room type ordinals to switch case labels.
    static {
        // Positions 0 to 2 are written directly, so the enum needs at least three constants or a
        // store throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not
        // catch.
        int[] mapping = new int[ChatRoom.Type.values().length];
        try {
            ChatRoom.Type type = ChatRoom.Type.DIRECT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChatRoom.Type type = ChatRoom.Type.DIRECT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChatRoom.Type type = ChatRoom.Type.DIRECT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$chats$data$ChatRoom$Type = mapping;
    }
}
