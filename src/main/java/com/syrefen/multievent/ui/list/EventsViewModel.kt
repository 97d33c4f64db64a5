/*
 * Fetches this installation's events, orders them into past and upcoming rows, and publishes
 * Loading, EventsData or LoadError through stateFlow. On the way, updateEvents saves the events
 * and their tokens, then hands the rows to toEventsData. toEventsData adds an optional promo row
 * and, when past events exist, a one-line header layout. The other flows and openAdvertisement
 * read the link from the app data source.
 */
package com.syrefen.multievent.ui.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.AppConfig.Advertisement
import com.syrefen.ControlledRunner
import com.syrefen.R
import com.syrefen.Theme
import com.syrefen.api.ApiService
import com.syrefen.app.AppDataSource
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppSettings
import com.syrefen.events.EventPreferences
import com.syrefen.feedback.Feedback
import com.syrefen.feedback.FeedbackSender
import com.syrefen.multievent.data.EventsRepository
import com.syrefen.multievent.data.toEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class EventsViewModel(
    private val api: ApiService,
    private val repository: EventsRepository,
    private val session: AppSettings,
    private val eventsSource: AppDataSource,
    appPreferences: AppPreferences,
    private val feedbackRepository: FeedbackSender,
) : ViewModel(), org.koin.core.component.KoinComponent {

  /**
   * Koin resolves this lazily on first use, which here is the first fetched event that has both an
   * id and a token.
   */
  private val preferences: EventPreferences by inject()

  private val installId = appPreferences.installationId
  private val theme = Theme.Light
  private val advertisement = Advertisement.TalentRocks
  val state = ControlledRunner()

  val stateFlow = MutableStateFlow<EventsState>(
      Initialisation,
  )


  /**
   * Falls back to the string resource both when the current link has no title and when reading the
   * state throws, so building the header never fails here.
   */
  private suspend fun getHeaderText(context: Context): String {
    return try {
      val link = eventsSource.currentState().link
      link?.title ?: context.getString(R.string.events_past_header)
    } catch (e: Throwable) {
      context.getString(R.string.events_past_header)
    }
  }

  /** The rows of the list: the events, then the promotion. */
  val resources = stateFlow.filterIsInstance<EventsData>().map { it.eventsList }

  /** Whether the app has a link to show under the list. */
  val currentStateFlow = flow { eventsSource.observeState().collect(LinkPresenceCollector(this)) }.distinctUntilChanged()

  /** The title of the app's link, when it has one. */
  val headerFlow = eventsSource.observeState().mapNotNull { it.link?.title }

  val resourceId = R.menu.menu_events_debug


  private suspend fun toEventsData(
    list: List<EventItem>,
    context: Context
  ): EventsData {
    // Events whose date lies more than a day in the past go first
    val now = System.currentTimeMillis()
    // An event counts as past only when it has a date older than one day (86,400,000 ms). With now
    // at day 10 noon, a date at day 9 06:00 is past, one at day 9 18:00 is upcoming, and a null
    // date is always upcoming.
    val (past, upcoming) = list.partition { event ->
      val date = event.date
      date != null && now - date.time > 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
    }

    val sortedPast = past.sortedWith(compareByDescending { it.date })

    // Upcoming events run by date, then by title for equal dates. compareBy puts null dates before
    // any date, so undated events lead this group.
    val sortedUpcoming =
        upcoming.sortedWith(compareBy<EventItem>({ it.date }, { it.title }))
    val eventsList = sortedPast + sortedUpcoming

    // Only ordinal 1 builds the promo row. Any other value leaves iconItem null, so the list then
    // holds just the events.
    val iconItem: IconItem? = when (advertisement.ordinal) {
      1 -> IconItem(R.string.events_promo_title, R.string.events_promo_text)
      else -> null
    }

    val eventsLists = buildList<Any> {
      addAll(eventsList)

      // The promo row is appended only after at least one event, so an empty result stays empty.
      if (iconItem != null && eventsList.isNotEmpty())
        add(iconItem)
    }

    // Null when there are no past events. Otherwise the header text is uppercased in the default
    // locale and laid out on one line at the header width, ellipsized at the end, and paired with
    // the count of upcoming rows.
    val headerDescription = sortedPast.takeIf { it.isNotEmpty() }?.run {
      val headerLayout = HeaderLayout(context, theme)
      val headerText = getHeaderText(context)

      val headerTextLayout = headerText.uppercase(Locale.getDefault()).let { uppercaseText ->

        StaticLayout.Builder.obtain(
            uppercaseText,
            0,
            uppercaseText.length,
            headerLayout.paint,
            headerLayout.layoutWidth,
        )
            .setLineSpacing(0f, 1.0f)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setMaxLines(1)
            .setEllipsizedWidth(headerLayout.layoutWidth)
            .setIncludePad(false)
            .build()
      }

      sortedUpcoming.size to headerTextLayout
    }


    return EventsData(
        eventsList = eventsLists,
        iconItem = iconItem,
        headerDescription = headerDescription,
        theme = theme
    )
  }

  fun updateEvents(
      context: Context,
  ) {
    stateFlow.value = Loading

    val events = flow {
      // Kept in the database too, where the details and the current event read them.
      emit(api.getInstallEvents(installId).also { repository.saveEvents(ArrayList(it.map { event -> event.toEntity() })) }
        // Each event's own API token, kept until a sign-in keeps the user's in its place, and kept aside for after a sign-out.
        .onEach { event ->
          if (event.id != null && event.token != null) {
            // The token slot is filled only while it is empty, so an existing value is never
            // overwritten. setEventToken always stores the latest event token.
            if (preferences.token(event.id).isEmpty()) preferences.setToken(event.id, event.token)
            preferences.setEventToken(event.id, event.token)
          }
        })
    }

    // flowOn moves the API call, the saving and the sorting to Dispatchers.Default, while onEach
    // below it writes stateFlow in viewModelScope's context. distinctUntilChanged drops a list
    // equal to the previous one. Because catch comes last, failures from onEach also end as
    // LoadError.
    flow<List<EventItem>> { events.collect(EventItemsCollector(this, context)) }
      .distinctUntilChanged()
      .map { eventsList ->
        toEventsData(eventsList, context)
      }
      .flowOn(Dispatchers.Default)
      .onEach { res -> stateFlow.value = res }
      .catch { err -> stateFlow.value = LoadError(err) }
      .launchIn(viewModelScope)
  }

  /** Opens the app's link in the browser; nothing when there is none. */
  fun openAdvertisement(context: Context) {
    viewModelScope.launch {
      // Without a link the coroutine returns and nothing is opened.
      val url = eventsSource.currentState().link?.url ?: return@launch
      // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
  }

  /** Sends the feedback e-mail with the device info and the logs. */
  fun sendFeedback(context: Context) {
    viewModelScope.launch {
      feedbackRepository.send(
        context,
        Feedback(context.getString(R.string.events_feedback_address), context.getString(R.string.events_send_feedback))
      )
    }
  }
}
