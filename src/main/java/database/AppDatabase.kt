/*
 * Builds every query holder of the app on one SqlDriver and creates the tables that their SQL
 * reads. AppDatabase takes the driver and the favorite column adapters, constructs each holder
 * once as a property, and hands the favorite holder to the holders whose constructors take it.
 * AppDatabaseSchema, reached through the companion's Schema, issues one CREATE statement per
 * table, plus a full-text index of speakers and the two triggers that feed it, and reports version
 * 1.
 */
package database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.syrefen.db.AdvertisementGroupQueries
import com.syrefen.db.AdvertisementLocationQueries
import com.syrefen.db.AdvertisementQueries
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.db.BookmarkQueries
import com.syrefen.db.ConfigQueries
import com.syrefen.db.DriverTransacter
import com.syrefen.db.EventQueries
import com.syrefen.db.FavoriteQueries
import com.syrefen.db.LocationQueries
import com.syrefen.db.MapQueries
import com.syrefen.db.PollAndFeedQueries
import com.syrefen.db.RoomQueries
import com.syrefen.db.ScheduleQueries
import com.syrefen.db.SessionGroupQueries
import com.syrefen.db.SessionLocationQueries
import com.syrefen.db.SessionQueries
import com.syrefen.db.SessionSpeakerQueries
import com.syrefen.db.SessionStreamQueries
import com.syrefen.db.SessionTagQueries
import com.syrefen.db.SpeakerQueries
import com.syrefen.db.StatementQuery
import com.syrefen.db.TagQueries
import converters.FavoriteAdapter

/**
 * The app's SQLDelight database: every `*Queries` holder on one driver. Its callers know it as
 * AppDatabase, Database, Db, FeedsDatabase, DatabaseQueries and ScheduleDatabaseQueries.
 */
public class AppDatabase(
  driver: SqlDriver,
  public val favoriteAdapter: FavoriteAdapter,
) : DriverTransacter(driver) {
  /**
   * Must stay first. Kotlin runs property initializers in declaration order, and the bookmark,
   * location, map, session and session-tag holders below receive this instance, so moving it
   * beneath them would hand them null. It is the only holder given favoriteAdapter, which converts
   * the type and updateTime columns to and from FavoriteType and Date.
   */
  public val favoriteQueries: FavoriteQueries = FavoriteQueries(driver, favoriteAdapter)

  public val advertisementGroupQueries: AdvertisementGroupQueries = AdvertisementGroupQueries(driver)

  public val advertisementLocationQueries: AdvertisementLocationQueries = AdvertisementLocationQueries(driver)

  public val advertisementQueries: AdvertisementQueries = AdvertisementQueries(driver, null)

  public val bookmarkQueries: BookmarkQueries = BookmarkQueries(driver, favoriteQueries)

  public val configQueries: ConfigQueries = ConfigQueries(driver)

  public val eventQueries: EventQueries = EventQueries(driver)

  public val locationQueries: LocationQueries = LocationQueries(driver, favoriteQueries)

  public val mapQueries: MapQueries = MapQueries(driver, favoriteQueries)

  public val pollAndFeedQueries: PollAndFeedQueries = PollAndFeedQueries(driver, Unit)

  public val roomQueries: RoomQueries = RoomQueries(driver)

  public val scheduleQueries: ScheduleQueries = ScheduleQueries(driver)

  public val sessionGroupQueries: SessionGroupQueries = SessionGroupQueries(driver)

  public val sessionLocationQueries: SessionLocationQueries = SessionLocationQueries(driver)

  public val sessionQueries: SessionQueries = SessionQueries(driver, favoriteQueries)

  public val attendeeItemQueries: AttendeeItemQueries = AttendeeItemQueries(driver)

  /**
   * This is a getter, not a second holder: every read returns the pollAndFeedQueries instance, so
   * code using either name shares one object.
   */
  public val tagSelectedQueries: PollAndFeedQueries
    get() = pollAndFeedQueries

  public val sessionSpeakerQueries: SessionSpeakerQueries = SessionSpeakerQueries(driver)

  public val sessionStreamsQueries: SessionStreamQueries = SessionStreamQueries(driver)

  public val sessionTagQueries: SessionTagQueries = SessionTagQueries(driver, favoriteQueries)

  public val speakerQueries: SpeakerQueries = SpeakerQueries(driver)

  public val tagQueries: TagQueries = TagQueries(driver)

  /** The title of a session in the event's content locale. */
  public fun sessionTitle(sessionId: Long, eventId: Long, locale: String): Query<String> =
    StatementQuery(driver, 1433816093, arrayOf("session"), "Session.sq:sessionTitle", """
      |SELECT session.title
      |FROM session
      |WHERE session.serverId = ?
      |AND session.eventId = ?
      |AND session.locale = ?
      """.trimMargin(), 3, {
        // Binds the three placeholders in the order they appear in the WHERE clause: position 0 is
        // serverId, 1 is eventId and 2 is locale. Reordering only the binds or only the SQL would
        // match the wrong columns. Because (serverId, eventId, locale) is the session table's
        // primary key, at most one row comes back; for example, server id 12 in event 5 with
        // locale "en" names a single localized copy. The mapper's !! throws if column 0 is null,
        // which the NOT NULL title column rules out.
        bindLong(0, sessionId)
        bindLong(1, eventId)
        bindString(2, locale)
      }) { it.getString(0)!! }

  /**
   * Schema is a getter over the single AppDatabaseSchema object, so every read returns that same
   * object, and it can be reached without an AppDatabase instance, before any driver has tables.
   */
  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = AppDatabaseSchema
  }
}

/**
 * These aliases add no new type: Database, FeedsDatabase and DatabaseQueries are AppDatabase
 * itself, so a value of one goes wherever another is expected.
 */
public typealias Database = AppDatabase

public typealias FeedsDatabase = AppDatabase

public typealias DatabaseQueries = AppDatabase

/**
 * The tables that the SQL of the query classes reads. Dates are epoch milliseconds, enums their
 * constant names, booleans 0 or 1.
 */
internal object AppDatabaseSchema : SqlSchema<QueryResult.Value<Unit>> {
  /**
   * This is the only version the schema describes. create builds it from nothing, and migrate
   * below runs no statements, so raising this number changes no tables of an existing database by
   * itself.
   */
  override val version: Long
    get() = 1

  /**
   * Issues the statements one at a time, each with a null identifier so that the driver caches
   * none of them, and with zero parameters because none binds values. trimMargin strips each line
   * up to its leading bar before SQLite sees the text. Content tables key on their item id,
   * eventId and locale, so the same server item in two locales is stored as two rows.
   */
  override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
    driver.execute(null, """
        |CREATE TABLE session (
        |  serverId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  title TEXT NOT NULL,
        |  startDate INTEGER NOT NULL,
        |  startDateUtc INTEGER NOT NULL,
        |  endDate INTEGER NOT NULL,
        |  endDateUtc INTEGER NOT NULL,
        |  icon TEXT,
        |  thumbnail TEXT,
        |  image TEXT,
        |  description TEXT,
        |  style TEXT NOT NULL,
        |  settings INTEGER NOT NULL,
        |  PRIMARY KEY (serverId, eventId, locale)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE location (
        |  serverId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  name TEXT NOT NULL,
        |  position INTEGER NOT NULL,
        |  mapId INTEGER,
        |  pinId INTEGER,
        |  pinType INTEGER,
        |  PRIMARY KEY (serverId, eventId, locale)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE tag (
        |  serverId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  name TEXT NOT NULL,
        |  color INTEGER NOT NULL,
        |  visibility TEXT NOT NULL,
        |  PRIMARY KEY (serverId, eventId, locale)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE tagSelected (
        |  tagId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  PRIMARY KEY (tagId, eventId)
        |)
        """.trimMargin(), 0)
    // This table and the next three link sessions to tags, groups, locations and speakers within
    // one event. Each key lets a link appear only once, and the order columns hold an explicit
    // position, since SQLite returns rows in no guaranteed order without ORDER BY.
    driver.execute(null, """
        |CREATE TABLE sessionTag (
        |  eventId INTEGER NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  tagId INTEGER NOT NULL,
        |  tagOrder INTEGER NOT NULL,
        |  PRIMARY KEY (eventId, sessionId, tagId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE sessionGroup (
        |  eventId INTEGER NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  groupId INTEGER NOT NULL,
        |  PRIMARY KEY (eventId, sessionId, groupId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE sessionLocation (
        |  eventId INTEGER NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  locationId INTEGER NOT NULL,
        |  locationOrder INTEGER NOT NULL,
        |  PRIMARY KEY (eventId, sessionId, locationId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE sessionSpeaker (
        |  eventId INTEGER NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  attendeeId INTEGER NOT NULL,
        |  attendeeOrder INTEGER NOT NULL,
        |  PRIMARY KEY (eventId, sessionId, attendeeId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE speaker (
        |  id INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  firstName TEXT,
        |  lastName TEXT,
        |  company TEXT,
        |  position TEXT,
        |  thumbnail TEXT,
        |  authorized INTEGER NOT NULL,
        |  hidden INTEGER NOT NULL,
        |  region TEXT,
        |  division TEXT,
        |  department TEXT,
        |  PRIMARY KEY (id, eventId, locale)
        |)
        """.trimMargin(), 0)
    // This is an external-content FTS4 index. content="speaker" makes it read column values from
    // the speaker table, and its docid equals the speaker row's rowid, which is how the triggers
    // below match rows. Only the four listed columns are searchable through it.
    driver.execute(null, """
        |CREATE VIRTUAL TABLE speaker_fts USING fts4(
        |  content="speaker",
        |  firstName,
        |  lastName,
        |  company,
        |  position
        |)
        """.trimMargin(), 0)
    // Created after both tables it names. It runs before the speaker row disappears, because an
    // external-content FTS4 table needs the old values still readable in order to drop their
    // tokens by the same rowid.
    driver.execute(null, """
        |CREATE TRIGGER speaker_fts_before_delete BEFORE DELETE ON speaker BEGIN
        |  DELETE FROM speaker_fts WHERE docid = old.rowid;
        |END
        """.trimMargin(), 0)
    // Indexes the new row after the insert, once new.rowid exists. speaker's composite primary key
    // is not a rowid alias, so the index keys on SQLite's implicit rowid instead.
    driver.execute(null, """
        |CREATE TRIGGER speaker_fts_after_insert AFTER INSERT ON speaker BEGIN
        |  INSERT INTO speaker_fts(docid, firstName, lastName, company, position)
        |  VALUES (new.rowid, new.firstName, new.lastName, new.company, new.position);
        |END
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE advertisement (
        |  serverId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  title TEXT NOT NULL,
        |  startDate INTEGER NOT NULL,
        |  endDate INTEGER NOT NULL,
        |  image TEXT,
        |  thumbnail TEXT,
        |  showTitle INTEGER NOT NULL,
        |  titleColor TEXT,
        |  logo TEXT,
        |  site TEXT,
        |  startColor TEXT,
        |  endColor TEXT,
        |  onTapAction TEXT,
        |  backgroundStyle TEXT,
        |  PRIMARY KEY (serverId, eventId, locale)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE advertisementGroup (
        |  eventId INTEGER NOT NULL,
        |  advertisementId INTEGER NOT NULL,
        |  groupId INTEGER NOT NULL,
        |  PRIMARY KEY (eventId, advertisementId, groupId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE advertisementLocation (
        |  eventId INTEGER NOT NULL,
        |  advertisementId INTEGER NOT NULL,
        |  locationId INTEGER NOT NULL,
        |  locationOrder INTEGER NOT NULL,
        |  PRIMARY KEY (eventId, advertisementId, locationId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE sessionAttachment (
        |  serverId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  size INTEGER,
        |  title TEXT NOT NULL,
        |  mime TEXT,
        |  url TEXT,
        |  isExternal INTEGER NOT NULL,
        |  PRIMARY KEY (serverId, eventId, locale)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE sessionStream (
        |  streamId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  button TEXT NOT NULL,
        |  url TEXT,
        |  isExternal INTEGER,
        |  PRIMARY KEY (streamId, eventId, sessionId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE poll (
        |  id INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  name TEXT NOT NULL,
        |  status TEXT NOT NULL,
        |  updatedDate INTEGER NOT NULL,
        |  PRIMARY KEY (id, eventId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE pollSession (
        |  eventId INTEGER NOT NULL,
        |  pollId INTEGER NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  PRIMARY KEY (eventId, pollId, sessionId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE sessionRating (
        |  pollId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  sessionId INTEGER NOT NULL,
        |  status TEXT NOT NULL,
        |  updatedDate INTEGER NOT NULL,
        |  PRIMARY KEY (pollId, eventId, sessionId)
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE feedDate (
        |  eventId INTEGER NOT NULL,
        |  feedId INTEGER NOT NULL,
        |  themeId INTEGER NOT NULL,
        |  badge INTEGER,
        |  date INTEGER,
        |  PRIMARY KEY (eventId, feedId, themeId)
        |)
        """.trimMargin(), 0)
    // order is quoted because ORDER is an SQL keyword, so any SQL that names this column must
    // quote it too.
    driver.execute(null, """
        |CREATE TABLE feedTheme (
        |  eventId INTEGER NOT NULL,
        |  feedId INTEGER NOT NULL,
        |  themeId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  name TEXT NOT NULL,
        |  color TEXT,
        |  image TEXT,
        |  description TEXT,
        |  style TEXT,
        |  postingMode TEXT,
        |  lastMessage TEXT,
        |  lastMessageDate INTEGER,
        |  `order` INTEGER NOT NULL,
        |  updatedDate INTEGER,
        |  PRIMARY KEY (eventId, feedId, themeId, locale)
        |)
        """.trimMargin(), 0)
    // Declaring hashId as INTEGER PRIMARY KEY makes it SQLite's rowid, so inserting an existing
    // hashId conflicts. Unlike attendeesSearchItem, the table does not key on (id, eventId,
    // locale), so the same id, event and locale can appear under two hashIds.
    driver.execute(null, """
        |CREATE TABLE attendeeItem (
        |  hashId INTEGER NOT NULL PRIMARY KEY,
        |  id INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  firstName TEXT,
        |  lastName TEXT,
        |  company TEXT,
        |  position TEXT,
        |  thumbnail TEXT
        |)
        """.trimMargin(), 0)
    driver.execute(null, """
        |CREATE TABLE attendeesSearchItem (
        |  id INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  locale TEXT NOT NULL,
        |  firstName TEXT,
        |  lastName TEXT,
        |  company TEXT,
        |  position TEXT,
        |  thumbnail TEXT,
        |  authorized INTEGER NOT NULL,
        |  PRIMARY KEY (id, eventId, locale)
        |)
        """.trimMargin(), 0)
    // Holds one row per event and app locale, so for an event each app locale resolves to exactly
    // one stored contentLocale, while several app locales may share the same content locale.
    driver.execute(null, """
        |CREATE TABLE contentLocale (
        |  eventId INTEGER NOT NULL,
        |  contentLocale TEXT NOT NULL,
        |  appLocale TEXT NOT NULL,
        |  PRIMARY KEY (eventId, appLocale)
        |)
        """.trimMargin(), 0)
    // AUTOINCREMENT makes id grow without reusing values freed by deletes. The UNIQUE set allows
    // one row per event, device, entity and type, so inserting the same four values twice hits the
    // constraint. isDeleted starts at 0 when an insert omits it, and serverId may be null.
    driver.execute(null, """
        |CREATE TABLE favorite (
        |  id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
        |  serverId TEXT,
        |  type TEXT NOT NULL,
        |  entityId INTEGER NOT NULL,
        |  eventId INTEGER NOT NULL,
        |  deviceId TEXT NOT NULL,
        |  isDeleted INTEGER NOT NULL DEFAULT 0,
        |  updateTime INTEGER,
        |  UNIQUE (eventId, deviceId, entityId, type)
        |)
        """.trimMargin(), 0)
    // Reports completion synchronously through the Value form of QueryResult, as the schema's type
    // parameter requires.
    return QueryResult.Unit
  }

  /**
   * Runs no statements and calls none of the AfterVersion callbacks for any oldVersion and
   * newVersion, so an existing database keeps the tables that create made.
   */
  override fun migrate(
    driver: SqlDriver,
    oldVersion: Long,
    newVersion: Long,
    vararg callbacks: AfterVersion,
  ): QueryResult.Value<Unit> = QueryResult.Unit
}
