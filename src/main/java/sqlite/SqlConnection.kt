package sqlite

/** Shrunk name of androidx.sqlite.SQLiteConnection (Room's connection to its database). */
typealias SqlConnection = androidx.sqlite.SQLiteConnection

/** Shrunk name of androidx.sqlite.SQLiteStatement (a prepared statement of a SqlConnection). */
typealias SqlStatement = androidx.sqlite.SQLiteStatement
