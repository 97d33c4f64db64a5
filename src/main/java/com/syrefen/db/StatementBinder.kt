/*
 * Dispatches on the integer kind to one of 30 callbacks, each casting the owner and the single
 * argument to the types its branch expects. Most branches bind query or row fields to a
 * SqlPreparedStatement by position and return Unit. Case 3 maps one cursor row through a factory,
 * and case 22 reads events rows with a non-null eventId into a list. The remaining branches drive
 * UI reloads, dialogs, push registration, analytics and notification content. Kind and owner type
 * must agree, since a mismatch fails at the cast with ClassCastException, and any kind outside 0
 * to 28 falls into the final reply-notification branch.
 */
package com.syrefen.db

import android.view.View
import androidx.room.H_2
import app.cash.sqldelight.db.SqlPreparedStatement
import barcode.BarcodeResult
import com.syrefen.data.RowFactory
import com.syrefen.feeds.ui.feed.FeedView
import com.syrefen.feeds.ui.feed.FeedViewModelImpl
import com.syrefen.language.ui.DefaultLanguageSelector
import com.syrefen.language.ui.LanguageSelectorDialog
import com.syrefen.mediaviewer.MediaViewerView
import com.syrefen.meetings.ui.locations.list.LocationsPresenter
import com.syrefen.meetings.ui.locations.list.MeetingsLocationsSelectionView
import com.syrefen.messaging.MessagesInputView
import com.syrefen.multievent.data.EventEntity
import com.syrefen.multievent.ui.list.EventsView
import com.syrefen.notifications.Notification
import com.syrefen.notifications.azure.PushHandler
import com.syrefen.polls.ui.polls.Polls
import com.syrefen.polls.ui.polls.PollsPresenter
import com.syrefen.polls.ui.polls.PollsTabView
import com.syrefen.qr.scanner.QrScannerKey
import com.syrefen.qr.scanner.barcodeToEventAttendeeId
import com.syrefen.quests.quest.QuestViewModelImpl
import com.syrefen.service.DateConverter
import compat.NotificationBuilder
import cursors.QueryCursor
import sqlite.SqlConnection
import style.NotificationExtras

/**
 * owner is the object each branch reads from and kind picks the branch; both are vals, so one
 * instance always runs the same branch on the same owner.
 */
class StatementBinder(@JvmField val owner: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * p1 is whatever the chosen branch casts it to (statement, cursor, connection, view, string,
     * barcode result or notification builder); the result is Unit except in cases 3 and 22.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as ScheduleDaysQuery
            // Positions 0 and 1 must match the placeholder order of the statement being bound;
            // case 11 binds the same two values the same way.
            binder.bindLong(0, query.eventId)
            binder.bindString(1, query.locale)
            Unit
        }

        1 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as MixedDetailsQuery
            val filter = query.filter as Collection<*>
            // The id list takes the first parameters; the rest are bound after it.
            filter.forEachIndexed { index, id ->
                binder.bindLong(index, (id as Number).toLong())
            }
            val size = filter.size
            // H_2.g receives the list size as the next free index, and its result becomes the
            // position for locale; with three ids, the ids fill 0 to 2 and this call starts from
            // 3.
            val offset = H_2.g(query.eventId, binder, size, filter, 1)
            val locale = query.locale
            binder.bindString(offset, locale)
            // The second lookup starts two past the list, at size plus 2; for three ids that is 5,
            // and its result again serves as the locale position.
            val secondOffset = filter.size + 2
            binder.bindString(H_2.g(query.secondEventId, binder, secondOffset, filter, 3), locale)
            Unit
        }

        2 -> {
            val binder = p1 as SqlPreparedStatement
            val row = owner as SessionSpeakerRow
            // Four longs go to positions 0 to 3 in the order event, session, speaker, index; case
            // 6 uses the same layout with a tag id in place of the speaker.
            binder.bindLong(0, row.eventId)
            binder.bindLong(1, row.sessionId)
            binder.bindLong(2, row.speakerId)
            binder.bindLong(3, row.index)
            Unit
        }

        3 -> {
            val cursor = p1 as QueryCursor
            val factory = owner as RowFactory
            val androidCursor = cursor as app.cash.sqldelight.db.SqlCursor
            // Columns 0 and 1 are asserted non-null, so a null id or name throws
            // NullPointerException; columns 2 and 3 pass through as read.
            val id = androidCursor.getLong(0)!!
            val name = androidCursor.getString(1)!!
            // The factory's return value is the branch's result, so this case maps a row instead
            // of returning Unit.
            factory(id, name, androidCursor.getString(2), androidCursor.getBoolean(3))
        }

        4 -> {
            val binder = p1 as SqlPreparedStatement
            val stream = owner as SessionStream
            binder.bindLong(0, stream.streamId)
            binder.bindLong(1, stream.eventId)
            binder.bindLong(2, stream.sessionId)
            binder.bindString(3, stream.button)
            binder.bindString(4, stream.url)
            // isExternal goes to position 5 through d, after the button and url strings at 3 and
            // 4.
            binder.d(5, stream.isExternal)
            Unit
        }

        5 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as SessionScopedQuery
            binder.bindLong(0, query.eventId)
            binder.bindLong(1, query.sessionId)
            Unit
        }

        6 -> {
            val binder = p1 as SqlPreparedStatement
            val row = owner as SessionTagRow
            binder.bindLong(0, row.eventId)
            binder.bindLong(1, row.sessionId)
            binder.bindLong(2, row.tagId)
            binder.bindLong(3, row.index)
            Unit
        }

        7 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as LocaleQuery
            binder.bindLong(0, query.serverId)
            binder.bindLong(1, query.eventId)
            binder.bindString(2, query.locale)
            Unit
        }

        8 -> {
            val binder = p1 as SqlPreparedStatement
            val speaker = owner as Speaker
            binder.bindLong(0, speaker.id)
            binder.bindLong(1, speaker.eventId)
            binder.bindString(2, speaker.locale)
            binder.bindString(3, speaker.firstname)
            binder.bindString(4, speaker.lastname)
            binder.bindString(5, speaker.company)
            binder.bindString(6, speaker.position)
            binder.bindString(7, speaker.thumbUrl)
            // The two flags go to positions 8 and 9 through d, between the text fields at 7 and
            // 10.
            binder.d(8, speaker.authorized)
            binder.d(9, speaker.hidden)
            binder.bindString(10, speaker.region)
            binder.bindString(11, speaker.division)
            binder.bindString(12, speaker.department)
            Unit
        }

        9 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as AdvertisementsByGroupQuery
            binder.bindString(0, query.locale)
            binder.bindLong(1, query.eventId)
            // Locale comes first here; serverId is cast to a nullable String, so a null id passes
            // through to position 2.
            binder.bindString(2, query.serverId as String?)
            Unit
        }

        10 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as TagQuery
            binder.bindLong(0, query.eventId)
            binder.bindLong(1, query.serverId)
            binder.bindString(2, query.locale)
            Unit
        }

        11 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as ScheduleDaysQuery
            binder.bindLong(0, query.eventId)
            binder.bindString(1, query.locale)
            Unit
        }

        12 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as TagQuery
            binder.bindLong(0, query.eventId)
            binder.bindString(1, query.locale)
            // Same fields as case 10 in a different order, locale before serverId, so each branch
            // must stay paired with its own statement.
            binder.bindLong(2, query.serverId)
            Unit
        }

        13 -> {
            val binder = p1 as SqlPreparedStatement
            val tagSelected = owner as TagSelected
            binder.bindLong(0, tagSelected.tagId)
            binder.bindLong(1, tagSelected.eventId)
            Unit
        }

        14 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as SelectedTagsQuery
            val eventId = query.eventId
            // The event id fills both 0 and 1, so the statement expects it at two placeholders;
            // cases 15 and 16 bind identically.
            binder.bindLong(0, eventId)
            binder.bindLong(1, eventId)
            binder.bindString(2, query.locale)
            Unit
        }

        15 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as SelectedTagsQuery
            val eventId = query.eventId
            binder.bindLong(0, eventId)
            binder.bindLong(1, eventId)
            binder.bindString(2, query.locale)
            Unit
        }

        16 -> {
            val binder = p1 as SqlPreparedStatement
            val query = owner as SelectedTagsQuery
            val eventId = query.eventId
            binder.bindLong(0, eventId)
            binder.bindLong(1, eventId)
            binder.bindString(2, query.locale)
            Unit
        }

        17 -> {
            val feedView = owner as FeedView
            (feedView.viewModel as FeedViewModelImpl).reload()
            Unit
        }

        18 -> {
            val dialog = owner as LanguageSelectorDialog
            val dependencies = dialog.dependencies
            // With no dependencies nothing happens; otherwise the dialog is cancelled only when
            // the selector allows it, and the cancellation callback runs either way if set.
            if (dependencies != null) {
                val selector = dependencies.selector as DefaultLanguageSelector
                if (selector.cancelable) {
                    dialog.cancel()
                }
                selector.onSelectionCancelled?.invoke()
            }
            Unit
        }

        19 -> {
            val state = p1 as Int
            val progressContainer = (owner as MediaViewerView).progressContainer
            // State 1 hides the progress container and 2 shows it; any other value leaves
            // visibility unchanged.
            when (state) {
                1 -> progressContainer.visibility = View.GONE
                2 -> progressContainer.visibility = View.VISIBLE
            }
            Unit
        }

        20 -> {
            val view = owner as MeetingsLocationsSelectionView
            (view.presenter as LocationsPresenter).dataSource.reload()
            Unit
        }

        21 -> {
            (owner as MessagesInputView).listener?.cancel()
            Unit
        }

        22 -> {
            val connection = p1 as SqlConnection
            // Only rows with a non-null eventId are read; an empty result yields an empty list.
            val statement = connection.prepare("select * from events where eventId is not null")
            try {
                // Column positions are looked up by name once before stepping, so the row loop
                // reads by index without repeating the lookups.
                val idIndex = androidx.room.util.a_2.i(statement, "id")
                val uuidIndex = androidx.room.util.a_2.i(statement, "uuid")
                val eventIdIndex = androidx.room.util.a_2.i(statement, "eventId")
                val eventPublicIdIndex = androidx.room.util.a_2.i(statement, "eventPublicId")
                val titleIndex = androidx.room.util.a_2.i(statement, "title")
                val placeIndex = androidx.room.util.a_2.i(statement, "place")
                val descriptionIndex = androidx.room.util.a_2.i(statement, "description")
                val statusIndex = androidx.room.util.a_2.i(statement, "status")
                val startDateIndex = androidx.room.util.a_2.i(statement, "startDate")
                val endDateIndex = androidx.room.util.a_2.i(statement, "endDate")
                val themeIndex = androidx.room.util.a_2.i(statement, "theme")
                val colorIndex = androidx.room.util.a_2.i(statement, "color")
                val iconUrlIndex = androidx.room.util.a_2.i(statement, "iconUrl")
                val backgroundUrlIndex = androidx.room.util.a_2.i(statement, "backgroundUrl")
                val thumbnailUrlIndex = androidx.room.util.a_2.i(statement, "thumbnailUrl")
                val registrationLinkIndex = androidx.room.util.a_2.i(statement, "registrationLink")
                val openButtonTitleIndex = androidx.room.util.a_2.i(statement, "openButtonTitle")
                val registerButtonTitleIndex = androidx.room.util.a_2.i(statement, "registerButtonTitle")
                val registrationStateIndex = androidx.room.util.a_2.i(statement, "registrationState")
                val readyStateIndex = androidx.room.util.a_2.i(statement, "readyState")
                val hiddenIndex = androidx.room.util.a_2.i(statement, "hidden")
                val hideDateIndex = androidx.room.util.a_2.i(statement, "hideDate")
                val backgroundDominantColorIndex = androidx.room.util.a_2.i(statement, "backgroundDominantColor")
                val events = ArrayList<EventEntity>()
                while (statement.step()) {
                    // id is read as a long and narrowed to Int; uuid is read without a null check.
                    val id = statement.getLong(idIndex).toInt()
                    val uuid = statement.getText(uuidIndex)
                    // Nullable columns check isNull first so a stored null maps to null rather
                    // than a default number or text.
                    val eventId = if (statement.isNull(eventIdIndex)) null else statement.getLong(eventIdIndex)
                    val eventPublicId = if (statement.isNull(eventPublicIdIndex)) null else statement.getText(eventPublicIdIndex)
                    val title = if (statement.isNull(titleIndex)) null else statement.getText(titleIndex)
                    val place = if (statement.isNull(placeIndex)) null else statement.getText(placeIndex)
                    val description = if (statement.isNull(descriptionIndex)) null else statement.getText(descriptionIndex)
                    val status = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                    // Start and end dates pass a nullable long to DateConverter.toDate.
                    val startDate = DateConverter.toDate(
                        if (statement.isNull(startDateIndex)) null else statement.getLong(startDateIndex)
                    )
                    val endDate = DateConverter.toDate(
                        if (statement.isNull(endDateIndex)) null else statement.getLong(endDateIndex)
                    )
                    // Theme, registration state and ready state come from integer codes; a null
                    // conversion result aborts the whole read with IllegalStateException, and the
                    // finally block still closes the statement.
                    val theme = io.sentry.hints.h_2.r(statement.getLong(themeIndex).toInt())
                        ?: throw IllegalStateException("Expected NON-NULL 'com.syrefen.Theme', but it was NULL.")
                    val color = if (statement.isNull(colorIndex)) null else statement.getLong(colorIndex).toInt()
                    val iconUrl = if (statement.isNull(iconUrlIndex)) null else statement.getText(iconUrlIndex)
                    val backgroundUrl = if (statement.isNull(backgroundUrlIndex)) null else statement.getText(backgroundUrlIndex)
                    val thumbnailUrl = if (statement.isNull(thumbnailUrlIndex)) null else statement.getText(thumbnailUrlIndex)
                    val registrationLink =
                        if (statement.isNull(registrationLinkIndex)) null else statement.getText(registrationLinkIndex)
                    val openButtonTitle =
                        if (statement.isNull(openButtonTitleIndex)) null else statement.getText(openButtonTitleIndex)
                    val registerButtonTitle =
                        if (statement.isNull(registerButtonTitleIndex)) null else statement.getText(registerButtonTitleIndex)
                    val registrationState =
                        com.google.android.gms.internal.mlkit_common.l_2.D(statement.getLong(registrationStateIndex).toInt())
                            ?: throw IllegalStateException("Expected NON-NULL 'com.syrefen.multievent.`data`.Event.RegistrationState', but it was NULL.")
                    val readyState = DateConverter.toReadyState(statement.getLong(readyStateIndex).toInt())
                        ?: throw IllegalStateException("Expected NON-NULL 'com.syrefen.multievent.`data`.Event.ReadyState', but it was NULL.")
                    // Any non-zero stored value means true, so 2 or -1 read as hidden just as 1
                    // does.
                    val hidden = statement.getLong(hiddenIndex).toInt() != 0
                    val hideDate = statement.getLong(hideDateIndex).toInt() != 0
                    val backgroundDominantColor =
                        if (statement.isNull(backgroundDominantColorIndex)) null
                        else statement.getLong(backgroundDominantColorIndex).toInt()
                    events.add(
                        EventEntity(
                            id, uuid, eventId, eventPublicId, title, place, description, status, startDate,
                            endDate, theme, color, iconUrl, backgroundUrl, thumbnailUrl, registrationLink,
                            openButtonTitle, registerButtonTitle, registrationState, readyState, hidden, hideDate,
                            backgroundDominantColor
                        )
                    )
                }
                // The list is the branch's result, returned after finally has closed the
                // statement.
                events
            } finally {
                // Closing in finally releases the statement whether the loop completes or a
                // conversion throws.
                statement.close()
            }
        }

        23 -> {
            (owner as EventsView).showPopupMenu(p1 as View)
            Unit
        }

        24 -> {
            (owner as PushHandler).registrar.register(p1 as String)
            Unit
        }

        25 -> {
            val view = owner as PollsTabView
            (view.viewModel as PollsPresenter).perform(Polls.Operation.RELOAD)
            Unit
        }

        26 -> {
            val result = p1 as BarcodeResult
            val key = owner as QrScannerKey
            val attendeeId = barcodeToEventAttendeeId(result)
            // A barcode that yields no attendee id is ignored; otherwise every listener receives
            // one qr_code_scanned event carrying the id under attendee_id.
            if (attendeeId != null) {
                for (tracker in key.analytics.listeners) {
                    tracker.track(
                        com.google.android.gms.internal.mlkit_vision_barcode.a0_2.a(Pair("attendee_id", attendeeId)),
                        "qr_code_scanned"
                    )
                }
            }
            Unit
        }

        27 -> {
            (owner as QuestViewModelImpl).reload()
            Unit
        }

        28 -> {
            val builder = p1 as NotificationBuilder
            val question = owner as Notification.Question
            // Text comes from the question and the title from its sender's name; the avatar is
            // loaded from that same name and attached through a fresh extras object.
            builder.setText(question.text)
            builder.setTitle(question.sender.name)
            val extras = NotificationExtras(false)
            extras.avatar = NotificationBuilder.loadAvatar2(question.sender.name)
            builder.setExtras(extras)
            Unit
        }

        else -> {
            // Any kind not matched above lands here, so an owner that is not a QuestionReply fails
            // at the cast.
            val builder = p1 as NotificationBuilder
            val reply = owner as Notification.QuestionReply
            builder.setText(reply.text)
            builder.setTitle(reply.sender.name)
            val extras = NotificationExtras(false)
            extras.avatar = NotificationBuilder.loadAvatar2(reply.sender.name)
            builder.setExtras(extras)
            Unit
        }
    }
}
