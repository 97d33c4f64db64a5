package app.cash.sqldelight.driver.android

/** Shrunk name of app.cash.sqldelight.db.SqlPreparedStatement (the driver's statement binder). */
typealias g_2 = app.cash.sqldelight.db.SqlPreparedStatement
