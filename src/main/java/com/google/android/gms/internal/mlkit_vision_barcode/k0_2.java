package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;

import app.cash.sqldelight.db.QueryResult;
import app.cash.sqldelight.db.SqlSchema;
import app.cash.sqldelight.driver.android.AndroidSqliteDriver;

import kotlin.Unit;

/**
 * Shrunk name of SQLDelight's AndroidSqliteDriver(schema, context, name).
 */
public final class k0_2 {
    private k0_2() {
    }

    /** The driver of the database file name, made and migrated by schema. */
    public static AndroidSqliteDriver d(Context context, String name, SqlSchema<QueryResult.Value<Unit>> schema) {
        return new AndroidSqliteDriver(schema, context, name);
    }
}
