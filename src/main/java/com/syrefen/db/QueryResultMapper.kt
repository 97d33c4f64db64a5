/*
 * Every variant from 0 to 28 has an explicit branch, and any other value falls through to the tag
 * notification. The branch decides whether input must be an emitter function or a SqlCursor, and
 * the unchecked cast only fails when that branch runs.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlCursor

/**
 * Callbacks shared by the generated queries, chosen by [variant]: either a table notification
 * that emits the names of the affected tables, or a mapper reading the first column of a row.
 */
public class QueryResultMapper(
  public val variant: Int,
) : (Any?) -> Any {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(input: Any?): Any = when (variant) {
    // A notification variant casts input to a (String) -> Unit callback. Passing it a cursor
    // throws ClassCastException.
    0, 1 -> {
      val emit = input as (String) -> Unit
      emit("location")
      Unit
    }
    // A cursor variant reads column 0, and the !! throws NullPointerException if that column is
    // SQL NULL.
    2, 3 -> (input as SqlCursor).getLong(0)!!
    4, 5, 6 -> {
      val emit = input as (String) -> Unit
      emit("sessionAttachment")
      Unit
    }
    7 -> (input as SqlCursor).getBoolean(0)!!
    8 -> (input as SqlCursor).getString(0)!!
    9, 10 -> {
      val emit = input as (String) -> Unit
      emit("sessionGroup")
      Unit
    }
    11 -> (input as SqlCursor).getString(0)!!
    12, 13 -> {
      val emit = input as (String) -> Unit
      emit("sessionLocation")
      Unit
    }
    14, 15, 16 -> {
      val emit = input as (String) -> Unit
      emit("session")
      Unit
    }
    17, 18 -> {
      val emit = input as (String) -> Unit
      emit("sessionSpeaker")
      Unit
    }
    19, 20 -> {
      val emit = input as (String) -> Unit
      emit("sessionStream")
      Unit
    }
    21 -> (input as SqlCursor).getLong(0)!!
    22, 23 -> {
      val emit = input as (String) -> Unit
      emit("sessionTag")
      Unit
    }
    24 -> (input as SqlCursor).getLong(0)!!
    25, 26 -> {
      val emit = input as (String) -> Unit
      emit("speaker")
      // Both the speaker table and speaker_fts are reported, so listeners on either one are
      // notified.
      emit("speaker_fts")
      Unit
    }
    27 -> (input as SqlCursor).getLong(0)!!
    28 -> (input as SqlCursor).getString(0)!!
    else -> {
      val emit = input as (String) -> Unit
      emit("tag")
      Unit
    }
  }
}
