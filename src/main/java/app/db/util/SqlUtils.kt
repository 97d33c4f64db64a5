/*
 * Helpers for SQLite code: thrower functions typed Nothing, which callers can use as expressions,
 * a one-shot statement runner and a dynamic-proxy builder.
 */
package app.db.util

import android.database.SQLException
import androidx.sqlite.SQLiteConnection as SqlConnection
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object SqlUtils {
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

    fun throwIllegalStateMessage(message: String): Nothing = throw IllegalStateException(message)

    fun throwSqlError(rc: Int, msg: String): Nothing = throw SQLException("Error code: $rc, message: $msg")

    fun execute(connection: SqlConnection, sql: String) {
        // The statement is closed even when step throws. step runs only once, so no row after the
        // first is read.
        val statement = connection.prepare(sql)
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }

    fun createProxy(c: Class<*>, handler: InvocationHandler?): Any? {
        // A null handler gives null instead of a proxy.
        if (handler == null) {
            return null
        }

        // The interface must be visible from SqlUtils' class loader, or Proxy throws
        // IllegalArgumentException.
        val instance = Proxy.newProxyInstance(
            SqlUtils::class.java.getClassLoader(),
            arrayOf(c),
            handler,
        )

        return c.cast(instance)
    }
}
