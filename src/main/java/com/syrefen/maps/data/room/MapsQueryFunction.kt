/*
 * Runs one fixed SQL statement on the connection it is given, binding eventId and value as
 * arguments. Ids 0, 2, 4, 10 and 11 delete rows and return Unit. Ids 1 and 5 to 9 return lists, id
 * 3 returns a nullable Long, and any other id updates a profile text value. The result is typed
 * Any?, so callers must cast it to what their id produces. Each prepared statement is closed
 * before invoke returns or throws, and no transaction is opened here.
 */
package com.syrefen.maps.data.room

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.syrefen.meetings.data.MeetingThemeHint
import com.syrefen.meetings.data.MeetingThemeHintsRepository
import com.syrefen.profile.data.ProfileFieldDetails
import com.syrefen.profile.data.ProfileFieldEntry
import com.syrefen.profile.data.ProfileFieldGroupEntry
import com.syrefen.profile.data.ProfileFieldSummary
import com.syrefen.service.DateConverter
import java.util.Date

/**
 * Runs one of several prepared queries on a connection; [id] selects the query,
 * [eventId] and [value] are bound as its arguments.
 */
public class MapsQueryFunction(
  public val eventId: Long,
  public val value: String,
  public val id: Int,
) : Function1<SQLiteConnection, Any?> {
  /**
   * Selects the theme hint search (id 5), where eventId is matched against profile_id and value is
   * the search text.
   */
  public constructor(eventId: Long, value: String, repository: MeetingThemeHintsRepository) : this(eventId, value, 5)

  /**
   * Selects id 12, which no branch names, so invoke takes the else branch. There value becomes the
   * new text and eventId is bound as profileId.
   */
  public constructor(value: String, eventId: Long) : this(eventId, value, 12)

  override fun invoke(`_connection`: SQLiteConnection): Any? {
    when (id) {
      0 -> {
        // Id 0 removes the indoor pins of one event, with value used as the locale.
        val _sql: String = "\n    DELETE\n    FROM indoor_map_pins\n    WHERE eventId = ?\n    AND locale = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      1 -> {
        // Id 1 returns the outdoor pins of an event in the locale held in value.
        val _sql: String = "\n    SELECT * \n    FROM outdoor_map_pins \n    WHERE eventId = ? \n    AND locale = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          // Because the query selects *, column positions are looked up by name.
          // getColumnIndexOrThrow throws if a column is missing, so the table's column order does
          // not matter here.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
          val _columnIndexOfLocale: Int = getColumnIndexOrThrow(_stmt, "locale")
          val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
          val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
          val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
          val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
          val _result: MutableList<OutdoorMapPin> = mutableListOf()
          while (_stmt.step()) {
            val _item: OutdoorMapPin
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpEventId: Long
            _tmpEventId = _stmt.getLong(_columnIndexOfEventId)
            val _tmpLocale: String
            _tmpLocale = _stmt.getText(_columnIndexOfLocale)
            val _tmpLatitude: Double
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
            // Nullable text columns are checked with isNull first, so a NULL becomes null rather
            // than being read as text.
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            val _tmpText: String?
            if (_stmt.isNull(_columnIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _stmt.getText(_columnIndexOfText)
            }
            val _tmpIcon: String?
            if (_stmt.isNull(_columnIndexOfIcon)) {
              _tmpIcon = null
            } else {
              _tmpIcon = _stmt.getText(_columnIndexOfIcon)
            }
            val _tmpColor: Int
            // color is stored as an integer, read as Long and narrowed to Int.
            _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
            _item =
                    OutdoorMapPin(_tmpId,_tmpEventId,_tmpLocale,_tmpLatitude,_tmpLongitude,_tmpTitle,_tmpText,_tmpIcon,_tmpColor)
            _result.add(_item)
          }
          // The list is empty when the event and locale have no pins.
          return _result
        } finally {
          _stmt.close()
        }
      }
      2 -> {
        // Id 2 removes the outdoor pins of one event and locale.
        val _sql: String = "\n    DELETE \n    FROM outdoor_map_pins \n    WHERE eventId = ?\n    AND locale = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      3 -> {
        // Id 3 reads the saved position for the media URL held in value. The result is null both
        // when no row exists and when the row's position is NULL.
        val _sql: String = "\n    SELECT position \n    FROM media_positions \n    WHERE eventId = ? \n    AND mediaUrl = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          // Only the first row is read.
          if (_stmt.step()) {
            val _tmp: Long?
            if (_stmt.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(0)
            }
            return _tmp
          } else {
            return null
          }
        } finally {
          _stmt.close()
        }
      }
      4 -> {
        // Id 4 removes the saved position for the media URL held in value.
        val _sql: String = "\n    DELETE \n    FROM media_positions \n    WHERE eventId = ? \n    AND mediaUrl = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      5 -> {
        // Id 5 binds value twice. text != ? leaves out a hint equal to value, and LIKE matches it
        // anywhere in the text, case-insensitively for ASCII in SQLite. For example, "des" matches
        // "Design review" but not a hint that is exactly "des". At most the three most recently
        // used hints are returned, newest first. A % or _ in value acts as a wildcard.
        val _sql: String = "\n    SELECT *\n    FROM meetings_theme_hints\n    WHERE profile_id = ?\n    AND text != ?\n    AND text LIKE '%'||?||'%'\n    ORDER BY last_usage_at DESC\n    LIMIT 3\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          _argIndex = 3
          // The same value fills the LIKE pattern.
          _stmt.bindText(_argIndex, value)
          val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
          val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
          val _columnIndexOfLastUsageAt: Int = getColumnIndexOrThrow(_stmt, "last_usage_at")
          val _result: MutableList<MeetingThemeHint> = mutableListOf()
          while (_stmt.step()) {
            val _item: MeetingThemeHint
            val _tmpProfileId: Long
            _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId)
            val _tmpText: String
            _tmpText = _stmt.getText(_columnIndexOfText)
            val _tmp: Long?
            if (_stmt.isNull(_columnIndexOfLastUsageAt)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfLastUsageAt)
            }
            val _tmp_1: Date?
            _tmp_1 = DateConverter.toDate(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            }
            _item =
                    MeetingThemeHint(_tmpProfileId,_tmpText,_tmp_1)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      6 -> {
        // Id 6 lists profile field ids with their group, sorted by group and then by position
        // inside the group.
        val _sql: String = "\n    SELECT\n      id,\n      groupId\n    FROM profileFields\n    WHERE eventId = ?\n    AND locale = ?\n    ORDER BY groupId, position ASC\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          val _result: MutableList<ProfileFieldEntry> = mutableListOf()
          while (_stmt.step()) {
            val _item: ProfileFieldEntry
            val _tmpId: String
            _tmpId = _stmt.getText(0)
            val _tmpGroupId: String
            _tmpGroupId = _stmt.getText(1)
            _item =
                    ProfileFieldEntry(_tmpId,_tmpGroupId)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      7 -> {
        // Id 7 lists the field groups of an event and locale in position order. Their icon may be
        // null.
        val _sql: String = "\n    SELECT\n      id,\n      title,\n      icon\n    FROM profileFieldGroups\n    WHERE eventId = ?\n    AND locale = ?\n    ORDER BY position ASC\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          val _result: MutableList<ProfileFieldGroupEntry> = mutableListOf()
          while (_stmt.step()) {
            val _item: ProfileFieldGroupEntry
            val _tmpId: String
            _tmpId = _stmt.getText(0)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(1)
            val _tmpIcon: String?
            if (_stmt.isNull(2)) {
              _tmpIcon = null
            } else {
              _tmpIcon = _stmt.getText(2)
            }
            _item =
                    ProfileFieldGroupEntry(_tmpId,_tmpTitle,_tmpIcon)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      8 -> {
        // Id 8 adds type and label to each field, in the same order as id 6.
        val _sql: String = "\n    SELECT\n      id,\n      groupId,\n      type,\n      label\n    FROM profileFields\n    WHERE eventId = ?\n    AND locale = ?\n    ORDER BY groupId, position ASC\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          val _result: MutableList<ProfileFieldSummary> = mutableListOf()
          while (_stmt.step()) {
            val _item: ProfileFieldSummary
            val _tmpId: String
            _tmpId = _stmt.getText(0)
            val _tmpGroupId: String
            _tmpGroupId = _stmt.getText(1)
            val _tmpType: String
            _tmpType = _stmt.getText(2)
            val _tmpLabel: String
            _tmpLabel = _stmt.getText(3)
            _item =
                    ProfileFieldSummary(_tmpId,_tmpGroupId,_tmpType,_tmpLabel)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      9 -> {
        // Id 9 returns the full field details, including the hint texts and the two flags.
        val _sql: String = "\n    SELECT\n      id,\n      groupId,\n      type,\n      label,\n      hint,\n      canBeHidden,\n      canBeHiddenHint,\n      readOnly\n    FROM profileFields\n    WHERE eventId = ?\n    AND locale = ?\n    ORDER BY groupId, position ASC\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          val _result: MutableList<ProfileFieldDetails> = mutableListOf()
          while (_stmt.step()) {
            val _item: ProfileFieldDetails
            val _tmpId: String
            _tmpId = _stmt.getText(0)
            val _tmpGroupId: String
            _tmpGroupId = _stmt.getText(1)
            val _tmpType: String
            _tmpType = _stmt.getText(2)
            val _tmpLabel: String
            _tmpLabel = _stmt.getText(3)
            val _tmpHint: String?
            if (_stmt.isNull(4)) {
              _tmpHint = null
            } else {
              _tmpHint = _stmt.getText(4)
            }
            val _tmpCanBeHidden: Boolean
            // SQLite has no boolean type, so any nonzero value counts as true. For example, 1 and
            // 2 give true and 0 gives false.
            _tmpCanBeHidden = _stmt.getLong(5).toInt() != 0
            val _tmpCanBeHiddenHint: String?
            if (_stmt.isNull(6)) {
              _tmpCanBeHiddenHint = null
            } else {
              _tmpCanBeHiddenHint = _stmt.getText(6)
            }
            val _tmpReadOnly: Boolean
            _tmpReadOnly = _stmt.getLong(7).toInt() != 0
            _item =
                    ProfileFieldDetails(_tmpId,_tmpGroupId,_tmpType,_tmpLabel,_tmpHint,_tmpCanBeHidden,_tmpCanBeHiddenHint,_tmpReadOnly)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      10 -> {
        // Id 10 removes the field groups of one event and locale.
        val _sql: String = "\n    DELETE \n    FROM profileFieldGroups \n    WHERE eventId = ?\n    AND locale = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      11 -> {
        // Id 11 removes the fields of one event and locale.
        val _sql: String = "\n    DELETE \n    FROM profileFields \n    WHERE eventId = ?\n    AND locale = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 2
          _stmt.bindText(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      else -> {
        // Here value fills the first placeholder and eventId the second, the reverse of the other
        // branches.
        val _sql: String = "\n    UPDATE profileTextValues \n    SET value = ?\n    WHERE profileId = ?\n    AND fieldId = ?\n    "
        val _stmt: SQLiteStatement = `_connection`.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, value)
          _argIndex = 2
          _stmt.bindLong(_argIndex, eventId)
          _argIndex = 3
          // The field id is the constant "imageUrl", so only that field's row for the profile
          // changes. UPDATE inserts nothing when no row matches.
          _stmt.bindText(_argIndex, "imageUrl")
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
    }
  }
}
