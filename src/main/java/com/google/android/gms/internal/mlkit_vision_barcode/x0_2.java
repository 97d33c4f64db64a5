package com.google.android.gms.internal.mlkit_vision_barcode;

import app.cash.sqldelight.db.QueryResult;
import app.cash.sqldelight.db.SqlDriver;

/**
 * Shrunk name of SQLDelight's SqlDriver.execute for a statement without parameters.
 */
public final class x0_2 {
    private x0_2() {
    }

    /** driver.execute(identifier, sql, 0): runs the statement, with no arguments bound. */
    public static QueryResult<Long> a(SqlDriver driver, int identifier, String sql) {
        return driver.execute(identifier, sql, 0, null);
    }
}
