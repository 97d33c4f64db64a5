/*
 * Packs many unrelated one-argument callbacks into one Function1 class: each instance holds a
 * captured object and a branch number, and invoke picks the callback by that number. Each branch
 * casts both captured and the incoming event to the types it expects. A mismatched pair therefore
 * fails with ClassCastException at the first cast that does not fit. The branches cover media
 * track choice, calendar month layout, a disk-cache flag, Koin startup, HTML meta-tag parsing,
 * request headers, mention offsets, view click and back-press handlers, and SQLDelight statement
 * binders and cursor mappers. Instances share no state beyond the object each was built with.
 */
package app.syrefen.callbacks

import androidx.media3.common.Player as d0_2
import T1.p0_2
import agenda.agendaModule
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import attendees.attendeesModule
import auth.authModule
import auth.loginModule
import com.syrefen.AppComponent
import com.syrefen.api.MetaTagsApi
import com.syrefen.api.apiModule
import com.syrefen.app.applicationModule
import com.syrefen.appModule
import com.syrefen.auth.external.google.googleAuthModule
import com.syrefen.badges.badgesModule
import com.syrefen.chats.ui.chat.messages.adapter.ChatMessageView
import com.syrefen.compose.ComposeScreenView
import com.syrefen.country.ui.CountryPresenterImpl
import com.syrefen.country.ui.CountrySelectorView
import com.syrefen.courses.Courses.Operation
import com.syrefen.courses.CoursesView
import com.syrefen.courses.CoursesViewModel2
import com.syrefen.courses.coursesModule
import com.syrefen.dashboard.dashboardModule
import com.syrefen.db.AdvertisementGroup
import com.syrefen.db.AdvertisementLocation
import com.syrefen.db.AdvertisementsByGroupQuery
import com.syrefen.db.AttendeeEntity
import com.syrefen.db.AttendeesListItem
import com.syrefen.db.AttendeesSearchItem
import com.syrefen.db.ContentLocale
import com.syrefen.db.ContentLocaleQuery
import com.syrefen.db.CurrentLocale
import com.syrefen.db.NoOpSessionMapper
import com.syrefen.db.RoomStore
import com.syrefen.downloader.downloaderModule
import com.syrefen.events.eventsModule
import com.syrefen.favorites.favoritesModule
import com.syrefen.feeds.feedPostsModule
import com.syrefen.feeds.feedsModule
import com.syrefen.flow.flowModule
import com.syrefen.imageviewer.imageViewerModule
import com.syrefen.mainModule
import com.syrefen.maps.vk.vkMapsModule
import com.syrefen.mediaviewer.mediaViewerModule
import com.syrefen.menu.menuModule
import com.syrefen.metrics.metricsModule
import com.syrefen.network.ApiException
import com.syrefen.notifications.notificationChannelsModule
import com.syrefen.notifications.notificationsModule
import com.syrefen.opengraph.openGraphModule
import com.syrefen.picasso.picassoModule
import com.syrefen.qr.profile.qrProfileModule
import com.syrefen.recaptcha.recaptchaModule
import com.syrefen.richtext.richTextModule
import com.syrefen.sentry.sentryModule
import com.syrefen.service.appupdate.appUpdateModule
import com.syrefen.service.serviceComponentsModule
import com.syrefen.service.serviceModule
import com.syrefen.service.update.updateModule
import com.syrefen.time.timeModule
import com.syrefen.view.performBackPress
import com.syrefen.web.webModule
import com.syrefen.zoom.zoomModule
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.kizitonwose.calendar.core.OutDateStyle
import documents.documentsModule
import exhibitors.exhibitorsModule
import gamification.gamificationModule
import headers.ApiHeaders
import meetings.meetingsModule
import mentions.Mention
import networking.networkingModule
import okhttp3.Request
import okhttp3.Response
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import photos.photosModule
import playback.PlayerUseCase
import polls.pollsModule
import profile.profileEditModule
import profile.profileModule
import quiz.quizModule
import search.searchModule
import settings.settingsModule
import speakers.speakersModule
import sponsors.sponsorsModule
import storage.cacheModule
import storage.databaseModule
import storage.preferencesModule
import stream.streamModule
import surveys.surveysModule
import venue.venueModule
import video.videoModule
import java.io.IOException

/**
 * Both fields are vals, so an instance always runs the same branch against the same captured
 * object, though some branches change that object's own fields.
 */
class BranchingFunction(
    @JvmField val captured: Any?,
    @JvmField val branch: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Any? {
        when (branch) {
            0 -> return run {
                // An event that is not a PlayerOption throws here, before the player is touched.
                val action = event as PlayerOption
                val vm = captured as PlayerUseCase
                // With no player yet, the option is dropped and the branch still returns Unit.
                val instance = vm.player as d0_2?
                if (instance != null) {
                    when (action) {
                        is AudioOption -> {
                            // Each audio option yields a value built by a call chain that starts
                            // at z0() on the player, and C0 then receives it; AutoOption uses a
                            // fixed chain, while TrackOption feeds its group's b and its
                            // trackIndex into p0_2.
                            val parameters = when (action) {
                                is AutoOption -> instance.z0().a().d(1).i(1, false).b()
                                is TrackOption -> {
                                    val selection = action
                                    val group = selection.group
                                    val trackIndex = selection.trackIndex
                                    // group.b feeds both the p0_2 call and, through its c, the
                                    // first argument of i.
                                    val trackGroup = group.b
                                    instance.z0().a().h(p0_2(trackGroup, trackIndex))
                                        .i(trackGroup.c, false)
                                        .b()
                                }
                            }
                            instance.C0(parameters)
                        }
                        is SubtitleOption -> {
                            // Mirrors the audio case: SubtitlesOffOption uses a fixed chain with
                            // true as the flag, and SubtitleTrackOption repeats the track-group
                            // chain used for audio.
                            val parameters = when (action) {
                                is SubtitlesOffOption -> instance.z0().a().i(3, true).b()
                                is SubtitleTrackOption -> {
                                    val selection = action
                                    val group = selection.group
                                    val trackIndex = selection.trackIndex
                                    val trackGroup = group.b
                                    instance.z0().a().h(p0_2(trackGroup, trackIndex))
                                        .i(trackGroup.c, false)
                                        .b()
                                }
                            }
                            instance.C0(parameters)
                        }
                        is ValueOption -> instance.U(action.value)
                    }
                }
                // Every path, a missing player included, ends in Unit.
                Unit
            }
            1 -> return run {
                // The event is an offset from the calendar's start month rather than a month
                // number, so 0 yields the start month itself.
                val month = event as Int
                val calendarState = captured as Rb.b_2
                val startMonth = calendarState.j0
                val firstDayOfWeek = calendarState.k0
                val outDateStyle = calendarState.i0
                val monthToGenerate = startMonth.plusMonths(month.toLong())
                // java.time numbers days Monday 0 to Sunday 6, and adding 7 before the modulo
                // keeps the result in 0..6. Example: a month starting on Wednesday (2) with weeks
                // starting on Sunday (6) gives (2 - 6 + 7) % 7 = 3 leading days.
                val inDays = (monthToGenerate.atDay(1).dayOfWeek.ordinal - firstDayOfWeek.ordinal + 7) % 7
                val inAndMonthDays = monthToGenerate.lengthOfMonth() + inDays
                // Days needed to finish the last row. Example: 3 leading days plus a 30-day month
                // make 33; 33 % 7 = 5, so 2 more days fill the row, and a total already divisible
                // by 7 adds none.
                val endOfRowDays = if (inAndMonthDays % 7 != 0) 7 - inAndMonthDays % 7 else 0
                // Pads the grid to six rows unless the month ends at the end of its row
                val endOfGridDays = if (outDateStyle != OutDateStyle.EndOfRow) {
                    (6 - (inAndMonthDays + endOfRowDays) / 7) * 7
                } else {
                    // Continuing the example, 33 + 2 = 35 days is five rows, so any style other
                    // than EndOfRow adds (6 - 5) * 7 = 7 days, while EndOfRow stops at 35.
                    0
                }
                // The third argument is the total of trailing days, row fill plus grid fill.
                val privateMonthLayoutInfo = Ob.b_2(monthToGenerate, inDays, endOfRowDays + endOfGridDays)
                privateMonthLayoutInfo.g
            }
            2 -> return run {
                event as IOException
                val cache = captured as coil.disk.e_2
                // Any IOException passed in sets the cache's E field to true; nothing in this
                // function sets it back.
                cache.E = true
            }
            3 -> return run {
                val doOnStartup = event as KoinApplication
                val component = captured as AppComponent
                doOnStartup.androidContext(component.context)
                // Koin receives every module in this single call, after the Android context has
                // been set above; a module left out of this list is not loaded by this startup
                // step.
                val modules = listOf(
                    serviceModule,
                    sentryModule,
                    picassoModule,
                    appModule,
                    appUpdateModule,
                    badgesModule,
                    flowModule,
                    apiModule,
                    databaseModule,
                    preferencesModule,
                    cacheModule,
                    serviceComponentsModule,
                    applicationModule,
                    eventsModule,
                    updateModule,
                    notificationsModule,
                    notificationChannelsModule,
                    menuModule,
                    favoritesModule,
                    agendaModule,
                    speakersModule,
                    qrProfileModule,
                    attendeesModule,
                    mainModule,
                    exhibitorsModule,
                    pollsModule,
                    imageViewerModule,
                    mediaViewerModule,
                    authModule,
                    documentsModule,
                    surveysModule,
                    videoModule,
                    streamModule,
                    photosModule,
                    vkMapsModule,
                    profileModule,
                    richTextModule,
                    webModule,
                    loginModule,
                    settingsModule,
                    googleAuthModule,
                    searchModule,
                    meetingsModule,
                    profileEditModule,
                    zoomModule,
                    downloaderModule,
                    timeModule,
                    feedsModule,
                    feedPostsModule,
                    metricsModule,
                    networkingModule,
                    gamificationModule,
                    sponsorsModule,
                    coursesModule,
                    openGraphModule,
                    recaptchaModule,
                    quizModule,
                    venueModule,
                    dashboardModule
                )
                doOnStartup.modules(modules)
                Unit
            }
            4 -> return run {
                val response = event as Response
                // isSuccessful covers status codes 200 to 299; any other code becomes an
                // ApiException carrying the code and message, and the body is never read.
                if (!response.isSuccessful) {
                    throw ApiException(response.code, response.message)
                } else {
                    val out = StringBuilder()
                    // Only the page up to the end of its <head> element is kept
                    response.body.source().use { reader ->
                        do {
                            // readUtf8Line returns null at end of stream, so a page with no
                            // closing head tag is read to the end.
                            val line = reader.readUtf8Line() ?: break
                            if (line.contains("</head>")) {
                                val end = line.indexOf("</head>")
                                // Adding 7, the length of the closing tag, keeps the tag itself
                                // and drops the rest of that line, e.g. "<meta a></head><body>"
                                // becomes "<meta a></head>".
                                val headPart = line.substring(0, end + 7)
                                // Each kept line gets CRLF appended, since readUtf8Line strips
                                // line endings.
                                out.append(headPart).append("\r\n")
                                break
                            }
                            else out.append(line).append("\r\n")
                        } while (true)
                    }
                    // The regex runs over the collected head text only, and it must have at least
                    // two capture groups, read as key then value.
                    val matches = (captured as MetaTagsApi).metaTagRegex.findAll(out)
                    val map = matches.map { it.groupValues[1] to it.groupValues[2] }
                    // toMap keeps the last value when a key repeats, and a head with no matches
                    // gives an empty map.
                    map.toMap()
                }
            }
            5 -> return run {
                val original = event as Request
                // Only the header map is built here; the request itself is left unchanged.
                val map = mutableMapOf<String, String>()
                with(captured as ApiHeaders) {
                    // Installation id and language are added to every request, whatever its host.
                    if (installationId.isNotEmpty()) map["X-Installation-Id"] = installationId
                    if (!language.isNullOrEmpty()) map["Accept-Language"] = language!!
                    // Leaving the with block early skips only the credential headers, and the
                    // partly filled map is still returned. Example: a request to another host gets
                    // at most X-Installation-Id and Accept-Language.
                    if (!original.url.toString().startsWith(baseUrl)) return@with
                    if (!apiToken.isNullOrEmpty()) map["X-API-Token"] = apiToken!!
                    // userId is added only when its string form is non-empty.
                    userId?.toString()?.let { if (it.isNotEmpty()) map["X-User-Id"] = it }
                    if (!authorization.isNullOrEmpty()) map["Authorization"] = authorization!!
                }

                return@run map
            }
            6 -> return run {
                val match = event as MatchResult
                val tag = captured as Mention
                // Pairs the match's start offset with the mention, e.g. a match over 10..15 yields
                // (10, tag).
                val start = match.range.first
                return@run (start to tag)
            }
            7 -> return run {
                val view = event as ImageView
                val messageView = captured as ChatMessageView
                // Hides the captured message view's urlPlay view.
                messageView.urlPlay.visibility = View.GONE
            }
            8 -> return run {
                val callback = event as OnBackPressedCallback
                val fragment = captured as ComposeScreenView

                // When the dispatcher has any enabled callback, the press goes back through the
                // dispatcher rather than the direct back action.
                if (fragment.onBackPressedDispatcher.hasEnabledCallbacks()) fragment.onBackPressedDispatcher.onBackPressed()
                else {
                    try {
                        // The callback is disabled around performBackPress so this callback does
                        // not handle the same press again, and finally re-enables it even if
                        // performBackPress throws.
                        callback.isEnabled = false
                        performBackPress(fragment)
                    } finally {
                        callback.isEnabled = true
                    }
                }
                Unit
            }
            // Creates a TextView for the given Context and lets the captured function configure it
            // before returning it.
            9 -> return TextView(event as Context).apply { (captured as Function1<TextView, Unit>).invoke(this) }
            10 -> return run {
                val view = event as View
                val instance = captured as CountrySelectorView
                // The presenter must be a CountryPresenterImpl or the cast throws; its screen host
                // is passed through i5_2.b, and onBackPressed is called on the result.
                i5_2.b((instance.presenter as CountryPresenterImpl).screen.host).onBackPressed()
                Unit
            }
            11 -> return run {
                // Any click on the view asks the captured courses screen's view model to reload.
                event as View
                ((captured as CoursesView).viewModel as CoursesViewModel2).perform(Operation.RELOAD)
                Unit
            }
            12 -> return run {
                val statement = event as SqlPreparedStatement
                val vm = captured as AdvertisementGroup
                // Binder indices start at 0 and follow the statement's placeholder order: id,
                // advertisement id, group id.
                statement.bindLong(0, vm.id)
                statement.bindLong(1, vm.advertisementId)
                statement.bindLong(2, vm.groupId)
            }
            13 -> return run {
                val cursor = event as SqlCursor
                // Mapper for a four-column row: columns 0 to 2 are asserted non-null and throw
                // NullPointerException on SQL NULL, while column 3 may be null.
                val vm = captured as (Long, String, Long, Long?) -> Any?
                vm(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getLong(2)!!, cursor.getLong(3))
            }
            14 -> return run {
                val statement = event as SqlPreparedStatement
                val vm = captured as AdvertisementLocation
                // Four placeholders in the order id, advertisement id, location id, position.
                statement.bindLong(0, vm.id)
                statement.bindLong(1, vm.advertisementId)
                statement.bindLong(2, vm.locationId)
                statement.bindLong(3, vm.position)
            }
            15 -> return run {
                val statement = event as SqlPreparedStatement
                val vm = captured as AdvertisementsByGroupQuery
                // Ids take indices 0 to n-1, then eventId n and locale n+1. Example: ids [5, 9]
                // bind at 0 and 1, eventId at 2 and locale at 3; with no ids, eventId lands at 0.
                vm.ids.forEachIndexed { i, l -> statement.bindLong(i, l) }
                statement.bindLong(vm.ids.size, vm.eventId)
                statement.bindString(vm.ids.size + 1, vm.locale)
            }
            16 -> return run {
                val statement = event as SqlPreparedStatement
                val vm = captured as AttendeesListItem
                // Nine placeholders: id, event id, locale, first and last name, company, position,
                // photo, favorite flag; branches 17 and 21 bind other types in this same order.
                statement.bindLong(0, vm.id)
                statement.bindLong(1, vm.eventId)
                statement.bindString(2, vm.locale)
                statement.bindString(3, vm.firstName)
                statement.bindString(4, vm.lastName)
                statement.bindString(5, vm.company)
                statement.bindString(6, vm.position)
                statement.bindString(7, vm.photo)
                statement.bindBoolean(8, vm.isFavorite)
            }
            17 -> return run {
                val statement = event as SqlPreparedStatement
                val vm = captured as AttendeeEntity
                statement.bindLong(0, vm.id)
                statement.bindLong(1, vm.eventId)
                statement.bindString(2, vm.locale)
                statement.bindString(3, vm.firstName)
                statement.bindString(4, vm.lastName)
                statement.bindString(5, vm.company)
                statement.bindString(6, vm.position)
                statement.bindString(7, vm.photo)
                statement.bindBoolean(8, vm.isFavorite)
            }
            18 -> return run {
                val cursor = event as SqlCursor
                captured as NoOpSessionMapper
                // Columns 0, 1, 2 and 8 must be non-null or the assertion throws, while columns 3
                // to 7 pass through as nullable strings.
                AttendeeEntity(
                    cursor.getLong(0)!!,
                    cursor.getLong(1)!!,
                    cursor.getString(2)!!,
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getBoolean(8)!!
                )
            }
            19 -> return run {
                // Binds each id in the collection's iteration order from index 0; an empty
                // collection binds nothing.
                val statement = event as SqlPreparedStatement
                (captured as Collection<Long>).forEachIndexed { i, l -> statement.bindLong(i, l) }
            }
            20 -> return run {
                val statement = event as SqlPreparedStatement
                val vm = captured as AdvertisementsByGroupQuery
                statement.bindLong(0, vm.eventId)
                statement.bindString(1, vm.locale)
                // The reverse of branch 15's layout: eventId at 0, locale at 1, then ids from 2.
                // Example: ids [5, 9] bind at 2 and 3.
                vm.ids.forEachIndexed { i, l -> statement.bindLong(i + 2, l) }
            }
            21 -> return run {
                val statement = event as SqlPreparedStatement
                val i = captured as AttendeesSearchItem
                statement.bindLong(0, i.id)
                statement.bindLong(1, i.eventId)
                statement.bindString(2, i.locale)
                statement.bindString(3, i.firstName)
                statement.bindString(4, i.lastName)
                statement.bindString(5, i.company)
                statement.bindString(6, i.position)
                statement.bindString(7, i.photo)
                statement.bindBoolean(8, i.isFavorite)
            }
            22 -> return run {
                val statement = event as SqlPreparedStatement
                val t = captured as ContentLocale
                // Three placeholders: event id, locale, title.
                statement.bindLong(0, t.eventId)
                statement.bindString(1, t.locale)
                statement.bindString(2, t.title)
            }
            // Binds the same two values, in the same order, as branch 25.
            23 -> return run {
                val statement = event as SqlPreparedStatement
                val q = captured as ContentLocaleQuery
                statement.bindLong(0, q.eventId)
                statement.bindString(1, q.locale)
            }
            24 -> return run {
                val statement = event as SqlPreparedStatement
                val u = captured as RoomStore
                // Only eventId is bound, as in branch 28.
                statement.bindLong(0, u.eventId)
            }
            25 -> return run {
                val statement = event as SqlPreparedStatement
                val q = captured as ContentLocaleQuery
                statement.bindLong(0, q.eventId)
                statement.bindString(1, q.locale)
            }
            26 -> return run {
                val statement = event as SqlPreparedStatement
                val q = captured as CurrentLocale
                // Two placeholders: event id, then locale.
                statement.bindLong(0, q.eventId)
                statement.bindString(1, q.locale)
            }
            27 -> return run {
                val cursor = event as SqlCursor
                // Two-column mapper; both columns are asserted non-null before the captured
                // function gets them.
                val def = captured as (Long, String) -> Any?
                def(cursor.getLong(0)!!, cursor.getString(1)!!)
            }
            28 -> return run {
                val statement = event as SqlPreparedStatement
                val self = captured as RoomStore
                statement.bindLong(0, self.eventId)
            }
            else -> return run {
                // Fallback for every branch number not matched above.
                val cursor = event as SqlCursor
                val vm = captured as Query<*>
                // Advances the cursor once: with no row the result wraps null, otherwise the
                // query's mapper reads only that first row.
                QueryResult.Value(
                    if (!cursor.next().value) null else vm.mapper(cursor)
                )
            }
        }
    }
}
