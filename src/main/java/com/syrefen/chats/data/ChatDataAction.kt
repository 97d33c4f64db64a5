/*
 * Runs one of three database jobs chosen by kind. Kind 0 lists the ids of a room's messages from
 * other attendees within a date range. Kind 1 passes four map and profile actions to the owner's
 * database in a set order. Other kinds rewrite an event's selected tags when they differ. Only
 * kind 0 reads the invoke argument, as an SqlConnection.
 */
package com.syrefen.chats.data

import com.syrefen.auth.data.AuthQuery
import com.syrefen.db.EntityFactory
import com.syrefen.db.LambdaDispatch
import com.syrefen.db.QueryAction
import com.syrefen.db.SelectedTagsQuery
import com.syrefen.db.StatementBinder
import com.syrefen.db.Tag
import com.syrefen.db.TagSelected
import com.syrefen.db.TagSelectedQueries
import com.syrefen.maps.data.room.MapsQueryFunction
import com.syrefen.profile.data.ProfileFieldDao
import com.syrefen.profile.data.ProfileListAction
import com.syrefen.service.DateConverter
import com.syrefen.ui.schedule.tags.SaveSelectedTagsUseCase
import java.io.Serializable
import java.util.Date
import kotlin.jvm.internal.Ref
import sqlite.SqlConnection

/**
 * Field meaning shifts by kind: operand is the start date, the first list or the tag ids, and
 * holder is the end date, the second list or a BooleanRef; owner is unused by kind 0.
 */
internal class ChatDataAction(
  val owner: Any,
  val eventId: Long,
  val roomId: String,
  val operand: Any?,
  val holder: Serializable?,
  val kind: Int,
) : (Any?) -> Any? {
  
  /**
   * Builds kind 0, keeping createdDate between operand and holder inclusive.
   */
  constructor(
    roomId: String,
    eventId: Long,
    owner: ChatMessagesDao_Impl,
    operand: Date,
    holder: Date,
  ) : this(
    roomId = roomId,
    eventId = eventId,
    owner = owner,
    operand = operand,
    holder = holder,
    kind = 0,
  )
  
  override fun invoke(connectionRef: Any?): Any? = when(kind) {
    0 -> {
      val connection: SqlConnection = connectionRef as SqlConnection
      val _stmt = connection.prepare(
        "\n    SELECT id\n    FROM messages\n    WHERE roomId = ?\n    AND attendeeId != ?\n    AND createdDate >= ?\n    AND createdDate <= ?\n    ORDER BY createdDate ASC\n    "
      )
      val _result: MutableList<String>
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomId)
        _argIndex = 2
        // eventId fills the attendeeId != ? test, so messages by that attendee are left out of the
        // list.
        _stmt.bindLong(_argIndex, eventId)
        _argIndex = 3
        val _tmpStartDate: Long? = DateConverter.toMillis(operand as Date?)
        if (_tmpStartDate == null) {
          // A NULL in a >= or <= comparison is never true in SQL, so a null start or end date
          // yields an empty list.
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmpStartDate)
        }
        _argIndex = 4
        val _tmpEndDate: Long? = DateConverter.toMillis(holder as Date?)
        if (_tmpEndDate == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmpEndDate)
        }
        _result = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
      } finally {
        _stmt.close()
      }
      _result
    }
    1 -> {
      val dao: ProfileFieldDao = owner as ProfileFieldDao
      val firstItems: ArrayList<*> = operand as ArrayList<*>
      val secondItems: ArrayList<*> = holder as ArrayList<*>
      // roomId holds the locale for this kind
      val firstAction = MapsQueryFunction(eventId, roomId, 11)
      val database = dao.database
      // The actions run one after another: kind 11 before firstItems, then kind 10 before
      // secondItems.
      androidx.room.util.a_2.l(database, false, true, firstAction)
      androidx.room.util.a_2.l(database, false, true, ProfileListAction(dao, firstItems, 0))
      androidx.room.util.a_2.l(database, false, true, MapsQueryFunction(eventId, roomId, 10))
      androidx.room.util.a_2.l(database, false, true, ProfileListAction(dao, secondItems, 1))
      Unit
    }
    else -> {
      // Replaces the selected tags of the event when they differ from the given ids
      val includes: SaveSelectedTagsUseCase = owner as SaveSelectedTagsUseCase
      val _tagSelectedQueries: TagSelectedQueries = includes.tagSelectedQueries
      // roomId holds the locale for this kind
      val mapper = LambdaDispatch(EntityFactory(4), _tagSelectedQueries, 11)
      val currentIds = (SelectedTagsQuery(_tagSelectedQueries, eventId, roomId, mapper).b() as Iterable<Tag>)
          .map { it.id }
          .toSet()
      val tagIds: Collection<*> = operand as Collection<*>
      // The ids are compared as sets, so order and duplicates don't count: current {3, 5} and
      // given [5, 3, 3] match, and nothing is written.
      if (currentIds != tagIds.toSet()) {
        val transacter: app.cash.sqldelight.f_2 = includes.tagSelectedQueries
        val driver = transacter.driver
        // Every row of the event is deleted before the new ids go in, so an empty tagIds clears
        // the whole selection.
        driver.k(-827264116, "DELETE\nFROM tagSelected\nWHERE tagSelected.eventId = ?", AuthQuery(eventId, 13))
        transacter.notifyQueries(-827264116, QueryAction(4))
        // Each id must be a Number, and the flag in holder turns true only on this rewrite path.
        for (tagId in tagIds) {
          val row = TagSelected((tagId as Number).toLong(), eventId)
          driver.k(-953712925, "INSERT OR REPLACE\nINTO tagSelected\nVALUES (?, ?)", StatementBinder(row, 13))
          transacter.notifyQueries(-953712925, QueryAction(5))
        }
        (holder as Ref.BooleanRef).element = true
      }
      Unit
    }
  }
}
