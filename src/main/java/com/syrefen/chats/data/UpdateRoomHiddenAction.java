/*
 * Function that sets a room's hidden flag for one profile. It receives an SQL connection as its
 * argument and prepares a single UPDATE matching both room id and profile id, so a room id
 * belonging to another profile is left unchanged. It binds the three values, runs the statement
 * once and always closes it.
 */
package com.syrefen.chats.data;

import kotlin.jvm.functions.Function1;
import runtime.Unit;
import sqlite.SqlConnection;
import sqlite.SqlStatement;
import util.StringUtils;

/** Updates the hidden flag of a room belonging to the given profile. */
public final class UpdateRoomHiddenAction implements Function1 {
    public final boolean hidden;
    public final String roomId;
    public final long profileId;

    public UpdateRoomHiddenAction(long profileId, String roomId, boolean hidden) {
        this.hidden = hidden;
        this.roomId = roomId;
        this.profileId = profileId;
    }

    @Override
    public final Object invoke(Object o) {
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        int hiddenFlag = this.hidden ? 1 : 0;
        long profileId = this.profileId;
        SqlConnection connection = (SqlConnection) o;
        String roomId = this.roomId;
        SqlStatement statement = StringUtils.prepareChecked(roomId, "$roomId", connection, "_connection",
                "\n    UPDATE rooms \n    SET hidden = ? \n    WHERE id = ?\n    AND profileId = ?\n    ");
        long hiddenValue = hiddenFlag;
        // Parameter indexes are 1-based and follow the order of the placeholders: hidden first,
        // then the room id, then the profile id.
        try {
            statement.bindLong(1, hiddenValue);
            statement.bindText(2, roomId);
            statement.bindLong(3, profileId);
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
