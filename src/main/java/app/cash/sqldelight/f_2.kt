package app.cash.sqldelight

/**
 * Shrunk name of SQLDelight's TransacterImpl, the base of the generated *Queries: the tree holds it
 * as com.syrefen.db.DriverTransacter (a the driver, b notifyQueries, the static a createArguments).
 */
typealias f_2 = com.syrefen.db.DriverTransacter
