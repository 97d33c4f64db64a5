/*
 * Runs one of thirty bodies chosen by the selector, each casting the argument, receiver and
 * payload to the types that body expects. Most bodies take a Room SQLiteConnection and insert
 * rows, delete theme hints or read event rows. Others build lazy list items for the course and
 * track dashboards, open a quest or track screen, decode a bitmap from an HTTP response, bind a
 * camera to a lifecycle, scroll the sessions list, update a calendar header, forward a back press,
 * or bind and read SqlDelight poll rows. Selector 2 builds a new instance with selector 3 to write
 * each updated counter. If the selector and the captured values do not match, the first cast that
 * fails throws ClassCastException.
 */
package com.syrefen.courses.dashboard

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.view.LifecycleCameraController
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import com.syrefen.QuestNavigation
import com.syrefen.api.mobile.entities.Course
import com.syrefen.chats.data.ConnectionQuery
import com.syrefen.data.CounterDao
import com.syrefen.data.CounterEntry
import com.syrefen.db.SessionRowMapper
import com.syrefen.db.TimestampAdapter
import com.syrefen.downloader.DownloadEntry
import com.syrefen.downloader.DownloadsDao
import com.syrefen.maps.data.room.MapEntry
import com.syrefen.maps.data.room.MapsDao
import com.syrefen.maps.vk.OutdoorMapView
import com.syrefen.maps.vk.OutdoorMapViewModelImpl
import com.syrefen.mediaviewer.db.MediaViewerDao
import com.syrefen.mediaviewer.db.MediaViewerEntry
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingDetails
import com.syrefen.meetings.data.MeetingDetailsDao
import com.syrefen.meetings.data.MeetingState
import com.syrefen.meetings.data.MeetingStateDao
import com.syrefen.meetings.data.MeetingsDao
import com.syrefen.meetings.data.ThemeHint
import com.syrefen.meetings.data.ThemeHintsDao
import com.syrefen.multievent.data.EventEntity
import com.syrefen.multievent.data.EventsDao
import com.syrefen.network.ApiException
import com.syrefen.picasso.ExceptionCatchingInputStream
import com.syrefen.polls.data.SessionPoll
import com.syrefen.profile.data.Profile
import com.syrefen.profile.data.ProfileBatchDao
import com.syrefen.profile.data.ProfileDao
import com.syrefen.profile.data.ProfileEntry
import com.syrefen.profile.data.ProfileEntryDao
import com.syrefen.profile.data.ProfileListDao
import com.syrefen.qr.scanner.ScannerStopEffectResult
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.service.DateConverter
import com.syrefen.tracks.TrackSource
import com.syrefen.tracks.dashboard.`DashboardTracksBlockKt$TracksLayout$lambda$28$lambda$27$$inlined$items$default$1`
import com.syrefen.tracks.dashboard.`DashboardTracksBlockKt$TracksLayout$lambda$28$lambda$27$$inlined$items$default$3`
import com.syrefen.tracks.dashboard.`DashboardTracksBlockKt$TracksLayout$lambda$28$lambda$27$$inlined$items$default$4`
import com.syrefen.tracks.dashboard.TracksLoaded
import com.syrefen.tracks.details.TrackDetailsKey
import com.syrefen.tracks.list.TrackItem
import com.syrefen.ui.schedule.endless.sessions.EndlessSessionsPresenter
import com.syrefen.ui.schedule.endless.sessions.EndlessSessionsView
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import com.syrefen.ui.schedule.endless.sessions.SessionsSmoothScroller
import com.syrefen.ui.schedule.endless.sessions.calendar.SessionsCalendarPresenterImpl
import com.syrefen.ui.schedule.endless.sessions.calendar.SessionsCalendarView
import com.kizitonwose.calendar.core.CalendarMonth
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.Response
import polls.SessionPollRow
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate
import ru.brisarex.geo.mapssdk.map.webview.js.ZoomIn

// Shared implementation of several single-argument lambdas; [selector] picks the body,
// [receiver] and [payload] are the captured values.
class DispatchingLambda(val selector: Int, val receiver: Any?, val payload: Any?) : Function1<Any?, Any?> {

   /**
    * The casts to generic collections and function types check only the outer type, so a wrong
    * element type shows up later, when an element is used.
    */
   @Suppress("UNCHECKED_CAST")
   override fun invoke(argument: Any?): Any? {
      // Each selector from 0 through 28 has its own branch. Every other value, including negative
      // ones, falls through to the cursor-mapping branch at the end.
      return when (selector) {
         // Opens the quest for a tapped course with mode Course and source MY, passing the course
         // id and name. The receiver must be the dashboard courses view model, and the payload
         // supplies the Context.
         0 -> {
            val course = argument as Course
            val viewModel = receiver as DashboardCoursesContract
            val context = payload as Context
            val courseId = course.id
            val courseName = course.name
            // The receiver is cast to the concrete DashboardCoursesViewModel, so any other
            // DashboardCoursesContract implementation throws here.
            val router = (viewModel as DashboardCoursesViewModel).router as CoursesRouter
            val mode = QuestMode.Course
            val source = QuestSource.MY
            QuestNavigation.openQuest(router.navigator, context, courseId, mode, source, null, courseName, 48)
            Unit
         }
         // Adds one lazy list item per loaded course, so the item count equals courses.size and an
         // empty list adds no items. The keys argument is null, so items are identified by their
         // position.
         1 -> {
            val scope = argument as LazyListScope
            val state = receiver as CoursesLoaded
            val onItemClick = payload as Function1<*, *>
            val courses = state.courses
            val size = courses.size
            val defaultContentType = `DashboardCoursesBlockKt$CoursesLayout$lambda$28$lambda$27$$inlined$items$default$1`.INSTANCE
            val contentType = `DashboardCoursesBlockKt$CoursesLayout$lambda$28$lambda$27$$inlined$items$default$3`(defaultContentType, courses)
            val content = `DashboardCoursesBlockKt$CoursesLayout$lambda$28$lambda$27$$inlined$items$default$4`(courses, onItemClick)
            // Selector 24 wraps its per-item content with the same key.
            val itemContent = composableLambdaInstance(-632812321, true, content)
            scope.items(size, null, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)
            Unit
         }
         // Adds each entry's value to the stored counter for its key pair. The read and the write
         // for an entry are two separate performBlocking calls, not one block. For example, a
         // stored value of 5 and an entry value of 3 write 8. When no row exists, the read gives
         // null, which counts as 0, so 3 is written. Duplicate key pairs in the list accumulate,
         // because each read runs after the previous entry's write.
         2 -> {
            val dao = receiver as CounterDao
            val entries = payload as ArrayList<CounterEntry>
            for (entry in entries) {
               val database = dao.database
               // The first call passes true then false and the write passes false then true, so
               // these two calls differ only in those flags. The result is cast to Long?.
               val current = performBlocking(database, true, false, ConnectionQuery(entry.firstKey, entry.secondKey, 6)) as Long?
               val total = (current ?: 0L) + entry.value
               val updated = CounterEntry(entry.firstKey, entry.secondKey, total)
               // The write itself is done by selector 3 on the same DAO.
               performBlocking(database, false, true, DispatchingLambda(3, dao, updated))
            }
            Unit
         }
         // Inserts one counter row through the DAO's insert adapter. It runs on the connection
         // that selector 2's performBlocking provides.
         3 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as CounterDao
            dao.insertAdapter.insert(connection, payload as CounterEntry)
            Unit
         }
         // Single-row insert of a download entry. Selectors 6, 8, 10, 11, 13, 14, 19 and 21 follow
         // the same connection-then-adapter pattern for their own DAOs.
         4 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as DownloadsDao
            dao.insertAdapter.insert(connection, payload as DownloadEntry)
            Unit
         }
         // Passes the whole payload list to the batch adapter in one call, rather than inserting
         // row by row as selector 6 does.
         5 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as MapsDao
            dao.batchInsertAdapter.insert(connection, payload as ArrayList<*>)
            Unit
         }
         6 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as MapsDao
            dao.insertAdapter.insert(connection, payload as MapEntry)
            Unit
         }
         // Ignores the argument. It sends ZoomIn(1.0f, true) to the map delegate reached through
         // the receiver, then passes null to k on the view model's focusTarget.
         7 -> {
            ((receiver as ru.pelraro.maps.sdk.b_2).a.u as MapWebViewDelegate).j(ZoomIn(1.0f, true))
            val viewModel = (payload as OutdoorMapView).viewModel
            (viewModel as OutdoorMapViewModelImpl).focusTarget.k(null)
            Unit
         }
         8 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as MediaViewerDao
            dao.insertAdapter.insert(connection, payload as MediaViewerEntry)
            Unit
         }
         // Inserts the whole meeting collection through one adapter call. Selector 10 inserts a
         // single meeting.
         9 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as MeetingsDao
            val meetings = payload as Collection<Meeting>
            dao.insertAdapter.insert(connection, meetings)
            Unit
         }
         10 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as MeetingsDao
            dao.insertAdapter.insert(connection, payload as Meeting)
            Unit
         }
         11 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as MeetingDetailsDao
            dao.insertAdapter.insert(connection, payload as MeetingDetails)
            Unit
         }
         // Deletes every theme hint that matches on both profile_id and text, reusing a single
         // prepared statement. Null elements in the list are skipped. The finally block closes the
         // statement even when a bind or step throws partway through the list.
         12 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as ThemeHintsDao
            val themeHints = payload as List<*>
            val deleteAdapter = dao.deleteAdapter
            val statement = connection.prepare("DELETE FROM `meetings_theme_hints` WHERE `profile_id` = ? AND `text` = ?")
            try {
               for (themeHint in themeHints) {
                  if (themeHint != null) {
                     deleteAdapter.bind(statement, themeHint as ThemeHint)
                     // After step executes the delete, reset returns the statement to its initial
                     // state so the next hint can be bound and stepped.
                     statement.step()
                     statement.reset()
                     // The changed-row count is read after each delete but not used.
                     getTotalChangedRows(connection)
                  }
               }
            } finally {
               statement.close()
            }
            Unit
         }
         13 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as ThemeHintsDao
            dao.insertAdapter.insert(connection, payload as ThemeHint)
            Unit
         }
         14 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as MeetingStateDao
            dao.insertAdapter.insert(connection, payload as MeetingState)
            Unit
         }
         // Same batch pattern as selector 9, for event entities.
         15 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as EventsDao
            val events = payload as Collection<EventEntity>
            dao.insertAdapter.insert(connection, events)
            Unit
         }
         // Reads every event whose eventId is not null and whose title matches the receiver string
         // through LIKE. The string is bound unchanged, so the caller must supply any wildcards.
         // For example, "%run%" matches "Morning run", while "run" matches only a title that is
         // exactly "run", without regard to ASCII case.
         16 -> {
            val connection = argument as SQLiteConnection
            val query = receiver as String
            val statement = connection.prepare("select * from events where eventId is not null and title like ?")
            val events: ArrayList<EventEntity>
            try {
               statement.bindText(1, query)
               // All column indices are resolved once, before any row is read. If any named column
               // is missing from the result, getColumnIndexOrThrow throws before any row is read.
               val idIndex = getColumnIndexOrThrow(statement, "id")
               val uuidIndex = getColumnIndexOrThrow(statement, "uuid")
               val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
               val eventPublicIdIndex = getColumnIndexOrThrow(statement, "eventPublicId")
               val titleIndex = getColumnIndexOrThrow(statement, "title")
               val placeIndex = getColumnIndexOrThrow(statement, "place")
               val descriptionIndex = getColumnIndexOrThrow(statement, "description")
               val statusIndex = getColumnIndexOrThrow(statement, "status")
               val startDateIndex = getColumnIndexOrThrow(statement, "startDate")
               val endDateIndex = getColumnIndexOrThrow(statement, "endDate")
               val themeIndex = getColumnIndexOrThrow(statement, "theme")
               val colorIndex = getColumnIndexOrThrow(statement, "color")
               val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
               val backgroundUrlIndex = getColumnIndexOrThrow(statement, "backgroundUrl")
               val thumbnailUrlIndex = getColumnIndexOrThrow(statement, "thumbnailUrl")
               val registrationLinkIndex = getColumnIndexOrThrow(statement, "registrationLink")
               val openButtonTitleIndex = getColumnIndexOrThrow(statement, "openButtonTitle")
               val registerButtonTitleIndex = getColumnIndexOrThrow(statement, "registerButtonTitle")
               val registrationStateIndex = getColumnIndexOrThrow(statement, "registrationState")
               val readyStateIndex = getColumnIndexOrThrow(statement, "readyState")
               val hiddenIndex = getColumnIndexOrThrow(statement, "hidden")
               val hideDateIndex = getColumnIndexOrThrow(statement, "hideDate")
               val backgroundDominantColorIndex = getColumnIndexOrThrow(statement, "backgroundDominantColor")
               events = ArrayList()
               while (statement.step()) {
                  // The id is read as a Long and cut to Int, so values beyond the Int range wrap.
                  val id = statement.getLong(idIndex).toInt()
                  val uuid = statement.getText(uuidIndex)
                  val eventId = if (statement.isNull(eventIdIndex)) null else statement.getLong(eventIdIndex)
                  val eventPublicId = if (statement.isNull(eventPublicIdIndex)) null else statement.getText(eventPublicIdIndex)
                  val title = if (statement.isNull(titleIndex)) null else statement.getText(titleIndex)
                  val place = if (statement.isNull(placeIndex)) null else statement.getText(placeIndex)
                  val description = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
                  val status = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                  val startDate = DateConverter.toDate(if (statement.isNull(startDateIndex)) null else statement.getLong(startDateIndex))
                  val endDate = DateConverter.toDate(if (statement.isNull(endDateIndex)) null else statement.getLong(endDateIndex))
                  // Theme, registration state and ready state are non-null columns stored as
                  // integer codes. A code that maps to null aborts the whole read with
                  // IllegalStateException, and the finally block still closes the statement.
                  val theme = io.sentry.hints.h_2.r(statement.getLong(themeIndex).toInt())
                  if (theme == null) {
                     throw IllegalStateException("Expected NON-NULL 'com.syrefen.Theme', but it was NULL.")
                  }
                  // Nullable integer columns are checked with isNull first, so a SQL NULL stays
                  // null instead of becoming 0.
                  val color = if (statement.isNull(colorIndex)) null else statement.getLong(colorIndex).toInt()
                  val iconUrl = if (statement.isNull(iconUrlIndex)) null else statement.getText(iconUrlIndex)
                  val backgroundUrl = if (statement.isNull(backgroundUrlIndex)) null else statement.getText(backgroundUrlIndex)
                  val thumbnailUrl = if (statement.isNull(thumbnailUrlIndex)) null else statement.getText(thumbnailUrlIndex)
                  val registrationLink = if (statement.isNull(registrationLinkIndex)) null else statement.getText(registrationLinkIndex)
                  val openButtonTitle = if (statement.isNull(openButtonTitleIndex)) null else statement.getText(openButtonTitleIndex)
                  val registerButtonTitle = if (statement.isNull(registerButtonTitleIndex)) null else statement.getText(registerButtonTitleIndex)
                  val registrationState = com.google.android.gms.internal.mlkit_common.l_2.D(statement.getLong(registrationStateIndex).toInt())
                  if (registrationState == null) {
                     throw IllegalStateException("Expected NON-NULL 'com.syrefen.multievent.`data`.Event.RegistrationState', but it was NULL.")
                  }
                  val readyState = DateConverter.toReadyState(statement.getLong(readyStateIndex).toInt())
                  if (readyState == null) {
                     throw IllegalStateException("Expected NON-NULL 'com.syrefen.multievent.`data`.Event.ReadyState', but it was NULL.")
                  }
                  // Booleans are stored as integers and any non-zero value counts as true, so 2
                  // reads as true, just as 1 does.
                  val hidden = statement.getLong(hiddenIndex).toInt() != 0
                  val hideDate = statement.getLong(hideDateIndex).toInt() != 0
                  val backgroundDominantColor = if (statement.isNull(backgroundDominantColorIndex)) null else statement.getLong(backgroundDominantColorIndex).toInt()
                  events.add(EventEntity(id, uuid, eventId, eventPublicId, title, place, description, status, startDate,
                     endDate, theme, color, iconUrl, backgroundUrl, thumbnailUrl, registrationLink, openButtonTitle,
                     registerButtonTitle, registrationState, readyState, hidden, hideDate, backgroundDominantColor))
               }
            } finally {
               statement.close()
            }
            // Returns the rows in the order they were stepped. The list is empty when nothing
            // matches.
            events
         }
         // Decodes the response body into a Bitmap with the payload's options. A response that is
         // not successful throws ApiException with its code and message before the body is opened.
         17 -> {
            val options = payload as BitmapFactory.Options
            val response = argument as Response
            if (!response.isSuccessful) {
               throw ApiException(response.code, response.message)
            }
            val stream = response.body.byteStream()
            // The use block closes the wrapping stream on every path, including each throw inside
            // it.
            ExceptionCatchingInputStream(stream).use { source ->
               val bitmap = BitmapFactory.decodeStream(source, null, options)
               // The exception recorded by the wrapper is checked before the null check, so a read
               // failure surfaces as itself rather than as "Bitmap may not be null".
               val exception = source.exception
               if (exception != null) {
                  throw exception
               }
               // decodeStream also returns null when the options ask only for bounds
               // (inJustDecodeBounds), so such options always end in this exception.
               if (bitmap == null) {
                  throw IllegalArgumentException("Bitmap may not be null")
               }
               bitmap
            }
         }
         // Batch insert of the profile list in a single adapter call. Selector 20 does the same
         // for ProfileBatchDao.
         18 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as ProfileListDao
            dao.insertAdapter.insert(connection, payload as ArrayList<*>)
            Unit
         }
         19 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as ProfileEntryDao
            dao.insertAdapter.insert(connection, payload as ProfileEntry)
            Unit
         }
         20 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as ProfileBatchDao
            dao.insertAdapter.insert(connection, payload as ArrayList<*>)
            Unit
         }
         21 -> {
            val connection = argument as SQLiteConnection
            val dao = receiver as ProfileDao
            dao.insertAdapter.insert(connection, payload as Profile)
            Unit
         }
         // Runs when the lifecycle start effect fires. It binds the current camera controller to
         // the lifecycle owner if one is set, and skips binding when it is null. Either way it
         // returns ScannerStopEffectResult, which holds the scope and the same state.
         22 -> {
            val scope = argument as LifecycleStartStopEffectScope
            val lifecycleOwner = receiver as LifecycleOwner
            val controllerState = payload as MutableState<LifecycleCameraController?>
            val controller = controllerState.value
            if (controller != null) {
               controller.bindToLifecycle(lifecycleOwner)
            }
            ScannerStopEffectResult(scope, controllerState)
         }
         // Opens the details of the tapped track, tagged with the Dashboard source. The receiver
         // is unused, and the navigator is obtained from the payload Context.
         23 -> {
            val track = argument as TrackItem
            val context = payload as Context
            val navigator = flow.a_2.c(context)
            val source = TrackSource.Dashboard
            navigator.e(TrackDetailsKey(track.id, source))
            Unit
         }
         // Same item construction as selector 1, but over the loaded tracks.
         24 -> {
            val scope = argument as LazyListScope
            val state = receiver as TracksLoaded
            val onItemClick = payload as Function1<*, *>
            val tracks = state.tracks
            val size = tracks.size
            val defaultContentType = `DashboardTracksBlockKt$TracksLayout$lambda$28$lambda$27$$inlined$items$default$1`.INSTANCE
            val contentType = `DashboardTracksBlockKt$TracksLayout$lambda$28$lambda$27$$inlined$items$default$3`(defaultContentType, tracks)
            val content = `DashboardTracksBlockKt$TracksLayout$lambda$28$lambda$27$$inlined$items$default$4`(tracks, onItemClick)
            val itemContent = composableLambdaInstance(-632812321, true, content)
            scope.items(size, null, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)
            Unit
         }
         // Handles a date picked in the bottom sheet. It smooth-scrolls the sessions list to the
         // position recorded for that date, then always dismisses the sheet, even when the date is
         // unknown or the presenter has no view.
         25 -> {
            val date = argument as Date
            val sessionsView = receiver as EndlessSessionsView
            val sheet = payload as SessionsBottomSheet
            val presenter = sessionsView.presenter as EndlessSessionsPresenter
            val view = presenter.view
            if (view != null) {
               // A date missing from positionsByDate becomes -1, and then no scroll happens.
               val position = view.positionsByDate[date] ?: -1
               if (position != -1) {
                  val binding = view.binding
                  val layoutManager = (binding.z as RecyclerView).layoutManager as LinearLayoutManager
                  val recyclerView = binding.z as RecyclerView
                  // Items right after a header are scrolled a little further so the header stays visible
                  val offset = if (position != 0 && view.headerPositions.containsKey(position))
                     // With a paddingTop of 16 and a headerOffset of 40, position 5 listed in
                     // headerPositions scrolls with offset 56. Position 0 always uses the padding
                     // alone, 16.
                     recyclerView.paddingTop + view.headerOffset else recyclerView.paddingTop
                  val context = view.context
                  layoutManager.startSmoothScroll(SessionsSmoothScroller(context, position, offset))
               }
            }
            sheet.dismiss()
            Unit
         }
         // Updates the calendar header when the visible month changes. It writes the month title
         // and sets the visibility of two binding views based on the presenter's first and last
         // months.
         26 -> {
            val month = argument as CalendarMonth
            val calendarView = receiver as SessionsCalendarView
            val titleView = payload as TextView
            // YearMonth counts months from 1 and Calendar.MONTH counts from 0, so March (3)
            // becomes 2.
            val monthIndex = month.yearMonth.monthValue - 1
            val calendar = calendarView.calendar
            calendar.set(Calendar.MONTH, monthIndex)
            calendar.set(Calendar.YEAR, month.yearMonth.year)
            var title = calendarView.monthFormat.format(calendar.time)
            // An empty formatted title is left unchanged. Otherwise only its first character goes
            // through f with the default locale, and the rest, from index 1, is appended
            // unchanged.
            if (title.length > 0) {
               val first = title[0]
               val locale = Locale.getDefault()
               val capitalized = com.google.android.gms.internal.mlkit_common.j.f(first, locale).toString()
               val rest = title.substring(1)
               title = capitalized + rest
            }
            titleView.text = title
            val presenter = calendarView.presenter as SessionsCalendarPresenterImpl
            val yearMonth = month.yearMonth
            val view = presenter.view
            // Both checks compare the month against the presenter's bounds with equals. A month
            // equal to both bounds sets both views to INVISIBLE.
            val isFirstMonth = presenter.firstMonth == yearMonth
            val isLastMonth = presenter.lastMonth == yearMonth
            val binding = view.binding
            (binding.y as ImageView).visibility = if (isFirstMonth) View.INVISIBLE else View.VISIBLE
            (binding.x as ImageView).visibility = if (isLastMonth) View.INVISIBLE else View.VISIBLE
            Unit
         }
         // Runs the receiver's action, then forwards the back press to the dispatcher. The
         // callback is disabled while forwarding, so the dispatch skips this callback and does not
         // run it again.
         27 -> {
            val callback = argument as OnBackPressedCallback
            val action = receiver as Function0<*>
            val dispatcher = payload as OnBackPressedDispatcher
            action.invoke()
            try {
               callback.isEnabled = false
               dispatcher.onBackPressed()
            } finally {
               // Re-enabled in finally, so the callback stays active even if another handler
               // throws during the dispatch.
               callback.isEnabled = true
            }
            Unit
         }
         // Binds a poll row into parameters 0 through 4, in this order: poll id, session id,
         // title, status and update time.
         28 -> {
            val statement = argument as SqlPreparedStatement
            val row = receiver as SessionPollRow
            statement.bindLong(0, row.pollId)
            statement.bindLong(1, row.sessionId)
            statement.bindString(2, row.title)
            val status = row.status
            // The status is stored as its enum ordinal, so reordering the Status values changes
            // what existing rows decode to in the else branch.
            statement.bindLong(3, status.ordinal.toLong())
            statement.bindLong(4, TimestampAdapter.encode(row.updatedAt))
            Unit
         }
         else -> {
            // Maps cursor columns 0 to 2 (id, title, status) through the receiver mapper. The !!
            // assertions throw NullPointerException if any of these columns is null.
            val cursor = argument as SqlCursor
            val mapper = receiver as SessionRowMapper
            val id = cursor.getLong(0)!!
            val title = cursor.getString(1)!!
            val rawStatus = cursor.getLong(2)!!
            val entries = SessionPoll.Status.entries
            val index = rawStatus.toInt()
            // A status ordinal outside the entries range, negative or too large, falls back to
            // NotStarted instead of throwing. For example, -1 maps to NotStarted.
            mapper.invoke(id, title,
               if (index >= 0 && index < entries.size) entries[index] else SessionPoll.Status.NotStarted)
         }
      }
   }
}
