package androidx.room.util

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * The shrunk name of Room's generated-code helpers in androidx.room.util (DBUtil and
 * SQLiteStatementUtil), under the names the shrunk DAO code calls them by.
 */
object a_2 {

    /** DBUtil's performBlocking: runs [block] on a connection of [db]. */
    @JvmStatic
    fun <R> l(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performBlocking(db, isReadOnly, inTransaction, block)

    /** SQLiteStatementUtil's getColumnIndexOrThrow: the index of the result column [name]. */
    @JvmStatic
    fun i(stmt: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(stmt, name)
}
