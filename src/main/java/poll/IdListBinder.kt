package poll

import app.cash.sqldelight.db.SqlPreparedStatement

// Binds each id to its own positional parameter, in list order.
fun idBinder(ids: ArrayList<Long>): SqlPreparedStatement.() -> Unit = {
    ids.forEachIndexed { index, id ->
        bindLong(index, id)
    }
}
