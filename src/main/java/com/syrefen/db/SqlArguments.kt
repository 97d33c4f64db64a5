package com.syrefen.db

/**
 * The values of one `IN (...)` list split into chunks that SQLite takes as the arguments of one
 * statement (at most 999 per statement).
 */
fun <T> chunkedForSqlArguments(values: Collection<T>): List<List<T>> = values.chunked(999)
