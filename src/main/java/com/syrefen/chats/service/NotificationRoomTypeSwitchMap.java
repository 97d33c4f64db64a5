/*
 * Builds an int table indexed by notification room type ordinal, with Group labelled 1 and Direct
 * labelled 2, so switches can branch on plain ints.
 */
package com.syrefen.chats.service;

import com.syrefen.notifications.Notification$Chat;

public abstract class NotificationRoomTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$notifications$Notification$Chat$RoomType;

    // Maps notification room type ordinals to switch case labels.
    static {
        // Sized to the current constant count, so any room type that is not listed keeps 0, which
        // matches no case; a constant missing at run time also leaves its slot 0.
        int[] mapping = new int[Notification$Chat.RoomType.values().length];
        try {
            mapping[Notification$Chat.RoomType.Group.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Notification$Chat.RoomType.Direct.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$notifications$Notification$Chat$RoomType = mapping;
    }
}
