/*
 * Picks one of 28 numbered actions, or a fallback for any other index, from the integer given at
 * construction and runs it on the two captured values. Each branch casts both values to the types
 * it expects, so a wrong pairing fails with a ClassCastException only when invoked. Branches push
 * navigation keys, build presenters or parameter lists, detach listeners, set up RecyclerView
 * decorations and animations, forward a value to a captured function, or build serialization
 * lookup data. Side-effect branches return Unit and builder branches return the built object. All
 * three properties are read-only, so one instance can be invoked any number of times with the same
 * inputs.
 */
package app.syrefen.callbacks

import analytics.AnalyticsDispatcher
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleEventObserver as L0_2
import androidx.core.view.B_2
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import app.analytics.init.TaskRunner2
import app.core.dispatch.MultiModeHolder
import app.di2.DefinitionParameters
import app.input.MultiTextWatcher
import app.meetings.intervals.EdgeSpacingDecoration
import barcode.BarcodeResult
import compat.ContextServices
import com.syrefen.api.ApiClient4
import com.syrefen.api.mobile.entities.Task
import com.syrefen.app.ResourceProvider
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.attendees.ui.pager.AttendeesKey
import com.syrefen.attendees.ui.pager.SpeakersKey
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import com.syrefen.attendees.ui.search.AttendeesSearchFallbackRunner
import com.syrefen.attendees.ui.search.AttendeesSearchPagingRunner
import com.syrefen.attendees.ui.search.AttendeesSearchPresenter
import com.syrefen.attendees.ui.search.SearchContract
import com.syrefen.auth.enterotp.EnterOtpKey
import com.syrefen.auth.enterotp.EnterOtpNavigator
import com.syrefen.auth.enterotp.EnterOtpParams
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.feeds.ui.posts.FeedPostsKey
import com.syrefen.feeds.ui.theme.FeedThemeView
import com.syrefen.feeds.ui.theme.ThemeMarker
import com.syrefen.feeds.ui.theme.ThemeViewModel
import com.syrefen.file.repository.FileDataSource
import com.syrefen.file.repository.FileRepository
import com.syrefen.meetings.domain.MeetingsRepository
import com.syrefen.meetings.ui.list.MeetingsData
import com.syrefen.meetings.ui.list.MeetingsView
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.multievent.ui.list.EventsListData
import com.syrefen.multievent.ui.list.EventsView
import com.syrefen.multievent.ui.list.ListSpacingDecoration
import com.syrefen.multievent.ui.search.EventsSearchView
import com.syrefen.multievent.ui.search.HighlightedState
import com.syrefen.newMenuItem
import com.syrefen.polls.ui.results.PollResultsKey
import com.syrefen.polls.ui.results.PollResultsScreen
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.ui.edit.EditProfileActionHandler
import com.syrefen.profile.ui.edit.FieldValue
import com.syrefen.profile.ui.settings.SettingsItem
import com.syrefen.qr.profile.ProfileQrKey
import com.syrefen.qr.scanner.QrScannerKey
import com.syrefen.tasks.details.components.AttachmentType
import com.syrefen.ui.recycler.RecyclerDecoration
import com.syrefen.ui.schedule.endless.sessions.HorizontalSpacingDecoration
import com.syrefen.ui.schedule.favorites.FavoritesData
import com.syrefen.ui.schedule.favorites.FavoritesDecoration
import com.syrefen.ui.schedule.favorites.FavoritesView
import com.syrefen.ui.schedule.modal.ScheduleModalView
import com.syrefen.ui.schedule.regular.sessions.DaysAttachListener
import com.syrefen.ui.schedule.regular.sessions.RegularScheduleSessionsView
import com.syrefen.ui.schedule.search.ScheduleSearchView
import com.syrefen.view.HideAndResetRunnable
import com.syrefen.view.startAnimationWhenLaidOut
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import kotlinx.serialization.descriptors.buildSerialDescriptor
import com.google.android.gms.internal.mlkit_vision_barcode.e6_2
import com.google.android.gms.internal.mlkit_vision_barcode.q0_2
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import common.MultiCheckBox
import database.AppDatabase
import kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL as ContextualKind
import kotlinx.serialization.descriptors.SerialKind as DescriptorKinds
import kotlinx.serialization.descriptors.SerialDescriptor
import device.DeviceId
import dividers.SocketOptions
import eventscope.EventIdHolder
import kotlinx.serialization.json.Json as JsonConfig
import kotlinx.serialization.json.JsonNames
import schedule.ScheduleData
import serialmodules.ContextualLookup
import kotlinx.serialization.ContextualSerializer as ContextualModule
import tokenstore.TokenStore
import java.util.Locale

/**
 * Runs one of several captured actions, selected by [caseIndex], using the two captured values.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
class ActionInvoker(
    val caseIndex: Int, 
    val capturedFirst: Any?, 
    val capturedSecond: Any?
) : () -> Any? {
    /**
     * The result type depends on the branch: Unit for actions, and a presenter, parameter list,
     * data source, map or descriptor for builders, so callers must know which index they created.
     */
    override fun invoke(): Any? {
        // Any index outside 0 to 27, negative ones included, falls to the final branch and is
        // treated as the profile-field case.
        return when (caseIndex) {
            0 -> {
                val field = capturedFirst as SelectableOption
                val _this = capturedSecond as OptionClickAction
                // The click action fires only when the option is not already selected, so tapping
                // the current choice again does nothing.
                if (!field.isSelected()) {
                    _this.invoke(field)
                }
                Unit
            }
            1 -> {
                val field = capturedFirst as flow.o_2
                val _this = capturedSecond as AttendeesKey
                // Cases 1 and 2 differ only in the search type; the new search key keeps the pager
                // key's event id.
                flow.a_2.c(field).e(AttendeeSearchKey(_this.eventId, AttendeeSearchType.Attendee))
                Unit
            }
            2 -> {
                val field = capturedFirst as flow.o_2
                val _this = capturedSecond as SpeakersKey
                flow.a_2.c(field).e(AttendeeSearchKey(_this.eventId, AttendeeSearchType.Speaker))
                Unit
            }
            3 -> {
                val field = capturedFirst as AttendeeSearchKey
                val _this = capturedSecond as flow.o_2
                val eventIdHolder = EventIdHolder(field.eventId)
                val resourceProvider = ResourceProvider(_this)
                val multiModeHolder = MultiModeHolder(_this, field.type)
                // Every dependency in this branch is looked up again on each invocation through
                // the same lookup chain, with both extra arguments passed as null.
                val favoriteUseCase = C5.a().get<DefaultFavoriteAttendeeUseCase>(DefaultFavoriteAttendeeUseCase::class, null, null) as DefaultFavoriteAttendeeUseCase

                // The runner is chosen by the enum's ordinal, so reordering AttendeeSearchType
                // constants changes which runner each type gets. Any ordinal above 3 throws
                // NoWhenBranchMatchedException.
                val searchContract: SearchContract = when (field.type.ordinal) {
                    // Ordinal 0 gets the fallback runner, which is built from the database's
                    // location queries and needs no API client.
                    0 -> AttendeesSearchFallbackRunner(field.eventId, (C5.a().get<DeviceId>(DeviceId::class, null, null) as DeviceId).value, (C5.a().get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).locationQueries, C5.a().get<EventsRepository>(EventsRepository::class, null, null) as EventsRepository, C5.a().get<TokenSource>(TokenSource::class, null, null) as TokenSource, C5.a().get<MeetingsRepository>(MeetingsRepository::class, null, null) as MeetingsRepository)
                    // Ordinals 1, 2 and 3 share the paging runner, which uses the API client and
                    // the database's favorite queries instead of location queries.
                    1, 2, 3 -> AttendeesSearchPagingRunner(field.eventId, (C5.a().get<DeviceId>(DeviceId::class, null, null) as DeviceId).value, C5.a().get<ApiClient4>(ApiClient4::class, null, null) as ApiClient4, (C5.a().get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).favoriteQueries, C5.a().get<EventsRepository>(EventsRepository::class, null, null) as EventsRepository, C5.a().get<TokenSource>(TokenSource::class, null, null) as TokenSource, C5.a().get<MeetingsRepository>(MeetingsRepository::class, null, null) as MeetingsRepository)
                    else -> throw NoWhenBranchMatchedException()
                }

                val profileDataSource = C5.a().get<ProfileDataSource>(ProfileDataSource::class, null, null) as ProfileDataSource
                // The presenter receives the event id holder, resources, the mode holder for the
                // key's type, the favorite use case, the chosen runner and the profile source, in
                // that order.
                AttendeesSearchPresenter(eventIdHolder, resourceProvider, multiModeHolder, favoriteUseCase, searchContract, profileDataSource)
            }
            4 -> {
                val field = capturedFirst as flow.o_2
                val _this = capturedSecond as EnterOtpKey
                val applicationContext = field.applicationContext
                val resourceProvider = ResourceProvider(field)
                val authInfo = _this.authInfo
                // The list is positional: application context, resource provider, OTP params,
                // navigator. The same authInfo object goes into both the params and the navigator.
                DefinitionParameters(arrayListOf<Any?>(applicationContext, resourceProvider, EnterOtpParams(authInfo, _this.otpCode, _this.otpState), EnterOtpNavigator(field, authInfo)))
            }
            5 -> {
                val field = capturedFirst as Context
                val _this = capturedSecond as MenuFlowResetter
                flow.a_2.c(field).e(_this.newMenuItem())
                Unit
            }
            6 -> {
                val field = capturedFirst as ThemeMarker
                val _this = capturedSecond as FeedThemeView
                // The marker must actually be a ThemeViewModel. Any other ThemeMarker
                // implementation throws here before navigation is attempted.
                val themeViewModel = field as ThemeViewModel
                e6_2.a(FeedPostsKey(themeViewModel.feedId, themeViewModel.themeId, themeViewModel.postId), ResourceProvider(_this.context))
            }
            7 -> {
                val field = capturedFirst as Context
                val _this = capturedSecond as FileRepository
                // Only the file's name, not its full path, is passed to the data source together
                // with the context.
                FileDataSource(field, _this.file.name)
            }
            8 -> {
                val field = capturedFirst as Lifecycle
                val _this = capturedSecond as L0_2
                // Detaches the observer from this lifecycle. Cases 8 and 25 are cleanup actions
                // that undo an earlier registration.
                field.removeObserver(_this)
                Unit
            }
            9 -> {
                val field = capturedFirst as TokenStore
                val _this = capturedSecond as String
                // Removes the entry stored under the captured key string from the token store's
                // storage.
                field.storage.remove(_this)
                Unit
            }
            10 -> {
                val field = capturedFirst as MeetingsView
                val _this = capturedSecond as MeetingsData
                // The extra divider decoration is built from the data's layouts with a color taken
                // from the view's context.
                q0_2.a(field.binding.recyclerView as RecyclerView)
                (field.binding.recyclerView as RecyclerView).addItemDecoration(RecyclerDecoration(_this.layouts, SocketOptions.createDivider(field.context, ContextServices.getColor(field.context, 2131099835), 0, 124)))
                Unit
            }
            11 -> {
                val field = capturedFirst as EventsView
                val _this = capturedSecond as EventsListData
                q0_2.a(field.viewBinding.counterView as RecyclerView)
                (field.viewBinding.counterView as RecyclerView).addItemDecoration(EdgeSpacingDecoration(H_2.e(1, 8f).toInt(), H_2.e(1, 2f).toInt(), H_2.e(1, 8f).toInt(), H_2.e(1, 2f).toInt()))

                // Read once into a local so the null check and the later use of its second
                // component see the same value.
                val sections = _this.sections
                // With sections present, the divider gets a one-entry map made from the sections
                // pair, and the list spacing uses the pair's second value as an int. Without them,
                // no divider is added and Int.MAX_VALUE is passed instead.
                if (sections != null) {
                    (field.viewBinding.counterView as RecyclerView).addItemDecoration(RecyclerDecoration(mapOf(sections), SocketOptions.createDivider(field.context, v5_2.c(field.context, _this.resId), 0, 124)))
                }

                (field.viewBinding.counterView as RecyclerView).addItemDecoration(ListSpacingDecoration(field.context, if (sections != null) (sections.second as Number).toInt() else Int.MAX_VALUE))
                // Decorations are added in order, and RecyclerView sums the offsets of every
                // decoration. Adding one of these again on a repeated invocation would double its
                // spacing.
                B_2.a(field.viewBinding.counterView as RecyclerView, MultiCheckBox(11, field.viewBinding.counterView as RecyclerView, field))
                Unit
            }
            12 -> {
                val field = capturedFirst as EventsSearchView
                val _this = capturedSecond as HighlightedState
                val items = _this.items
                // The new items are handed to the adapter configuration first. The list then jumps
                // to the top, so a fresh result set is not shown at the old scroll offset, and
                // only then is made visible.
                field.adapterConfig.z(items)
                (field.views.actionView as RecyclerView).scrollToPosition(0)
                (field.views.actionView as RecyclerView).visibility = View.VISIBLE
                Unit
            }
            13 -> {
                val field = capturedFirst as EventsSearchView
                val _this = capturedSecond as ActionInvoker
                // The captured second value is another ActionInvoker that acts as the
                // continuation, run once the content is hidden.
                val contentView: View = field.views.contentView as LinearLayout
                // Cancelling any running animation first keeps a pending fade and its end action
                // from overlapping with the one started below.
                contentView.animate().cancel()

                // Example: at alpha 1.0 the view waits 250 ms, then over 250 ms fades to 0 while
                // growing to twice its size. At alpha 0 it is just made invisible.
                if (contentView.alpha > 0.0f) {
                    // The scales are saved before animating so the end action can restore the
                    // view's pre-animation size, not the doubled one.
                    val originScaleX = contentView.scaleX
                    val originScaleY = contentView.scaleY

                    contentView.animate()
                        .setStartDelay(250L)
                        .setDuration(250L)
                        .alpha(0.0f)
                        .scaleX(2.0f)
                        .scaleY(2.0f)
                        .withEndAction(HideAndResetRunnable(contentView, originScaleX, originScaleY, _this))

                    // Starts the configured animation once the view has been laid out.
                    contentView.startAnimationWhenLaidOut()
                } else {
                    // Already transparent views skip the animation. The view is made invisible and
                    // the continuation runs immediately on the calling thread.
                    contentView.visibility = View.INVISIBLE
                    _this.invoke()
                }
                Unit
            }
            14 -> {
                val field = capturedFirst as flow.o_2
                val _this = capturedSecond as PollResultsKey
                val resourceProvider = ResourceProvider(field)
                // Builds a two-item parameter list: the resource provider, then a results screen
                // made from the key's poll id, poll name and extra id.
                DefinitionParameters(arrayListOf<Any?>(resourceProvider, PollResultsScreen(_this.pollId, _this.pollName, _this.extraId)))
            }
            15 -> {
                // Cases 15, 17 and 20 pass the captured object itself to the function, while 18
                // and 19 pass only its id. The function cast is unchecked, so a wrong parameter
                // type surfaces inside the function.
                val field = capturedFirst
                val _this = capturedSecond as SettingsItem
                (field as Function1<Any?, Any?>).invoke(_this)
                Unit
            }
            16 -> {
                val field = capturedFirst as ProfileQrKey
                val _this = capturedSecond as Context
                // Every registered listener receives the same tap event, with a null first
                // argument, before the scanner screen is pushed.
                for (listener in (field.lazyDependency.value as AnalyticsDispatcher).listeners) {
                    listener.track(null, "qr_scan_tapped")
                }
                // Navigation happens only after the tracking loop finishes, so the event is
                // recorded even if navigation fails.
                flow.a_2.c(_this).e(QrScannerKey())
                Unit
            }
            17 -> {
                val field = capturedFirst
                val _this = capturedSecond as BarcodeResult
                (field as Function1<Any?, Any?>).invoke(_this)
                Unit
            }
            18 -> {
                // The attachment's id, not the attachment object, is what the captured function
                // receives.
                val field = capturedFirst
                val _this = capturedSecond as Task.Feedback.Attachment
                (field as Function1<Any?, Any?>).invoke(_this.id)
                Unit
            }
            19 -> {
                // As in case 18, only the task field's id is forwarded.
                val field = capturedFirst
                val _this = capturedSecond as Task.Field
                (field as Function1<Any?, Any?>).invoke(_this.id)
                Unit
            }
            20 -> {
                val field = capturedFirst
                val _this = capturedSecond as AttachmentType
                (field as Function1<Any?, Any?>).invoke(_this)
                Unit
            }
            21 -> {
                val field = capturedFirst as FavoritesView
                val _this = capturedSecond as FavoritesData
                // Two decorations are added: horizontal spacing, then the favorites decoration
                // built from the data's theme, tracks and labels.
                q0_2.a(field.binding.y as RecyclerView)
                (field.binding.y as RecyclerView).addItemDecoration(HorizontalSpacingDecoration(field.context, 1))
                (field.binding.y as RecyclerView).addItemDecoration(FavoritesDecoration(field.context, _this.theme, _this.tracks, _this.labels))
                // Unlike the divider cases, this also hands the view and data to a task runner
                // with mode 3.
                B_2.a(field, TaskRunner2(field, field, _this, 3))
                Unit
            }
            22 -> {
                val field = capturedFirst as ScheduleModalView
                val _this = capturedSecond as ScheduleData
                q0_2.a(field.binding.recyclerView as RecyclerView)
                (field.binding.recyclerView as RecyclerView).addItemDecoration(EdgeSpacingDecoration(H_2.e(1, 8f).toInt(), 0, H_2.e(1, 8f).toInt(), 0))
                (field.binding.recyclerView as RecyclerView).addItemDecoration(RecyclerDecoration(_this.labels, SocketOptions.createDivider(field.context, ContextServices.getColor(field.context, 2131099835), 0, 124)))
                // Case 22 matches case 24 except for this extra step, which pairs the modal view
                // with a checkbox helper in mode 12.
                B_2.a(field, MultiCheckBox(12, field, field))
                Unit
            }
            23 -> {
                val field = capturedFirst as RegularScheduleSessionsView
                val _this = capturedSecond as List<*>
                // The days listener is built from the sessions view's root recycler, the captured
                // list of days, the view itself and 0.
                B_2.a(field.binding.root as RecyclerView, DaysAttachListener((field.binding.root as RecyclerView), _this, field, 0))
                Unit
            }
            24 -> {
                val field = capturedFirst as ScheduleSearchView
                val _this = capturedSecond as ScheduleData
                // Edge spacing applies the same value on left and right and zero on top and
                // bottom, followed by a label divider with the same color as cases 10 and 22.
                q0_2.a(field.binding.y as RecyclerView)
                (field.binding.y as RecyclerView).addItemDecoration(EdgeSpacingDecoration(H_2.e(1, 8f).toInt(), 0, H_2.e(1, 8f).toInt(), 0))
                (field.binding.y as RecyclerView).addItemDecoration(RecyclerDecoration(_this.labels, SocketOptions.createDivider(field.context, ContextServices.getColor(field.context, 2131099835), 0, 124)))
                Unit
            }
            25 -> {
                val field = capturedFirst as TextView
                val _this = capturedSecond as MultiTextWatcher
                // Removes the text watcher that was added earlier, so later edits no longer reach
                // it.
                field.removeTextChangedListener(_this)
                Unit
            }
            26 -> {
                // Maps every alternative name (and, when matching ignores case, the lower-cased element name) to its element index.
                val field = capturedFirst as SerialDescriptor
                val _this = capturedSecond as JsonConfig
                // A LinkedHashMap keeps keys in insertion order: alternative names of
                // lower-indexed elements come first.
                val linkedHashMap = LinkedHashMap<String, Int>()
                // Case-insensitive matching applies only when the configuration enables it and the
                // descriptor is an enum. Class properties stay case-sensitive.
                val ignoreCase = _this.configuration.decodeEnumsCaseInsensitive && field.kind == DescriptorKinds.ENUM

                kotlinx.serialization.json.internal.n_2.p(field, _this)

                // Example: an enum whose element 0 is RED with alternative name Crimson, decoded
                // case-insensitively, gives {crimson=0, red=0}. Decoded case-sensitively, it gives
                // {Crimson=0}.
                for (elementIndex in 0 until field.elementsCount) {
                    val instanceList = (field.getElementAnnotations(elementIndex) as Iterable<*>).filterIsInstance<JsonNames>()
                    // Alternative names are used only when exactly one JsonNames annotation is
                    // found. With none or several, the element contributes no alternatives.
                    val jsonNames = if (instanceList.size == 1) instanceList[0] else null
                    val names = jsonNames?.names

                    if (names != null) {
                        for (name in names) {
                            // Lowercasing uses Locale.ROOT so the keys do not change with the
                            // device language, as they could, for example, with a Turkish dotless
                            // i.
                            kotlinx.serialization.json.internal.n_2.g(linkedHashMap, field, if (ignoreCase) name.lowercase(Locale.ROOT) else name, elementIndex)
                        }
                    }

                    // The element's own name is added only in case-insensitive mode. In
                    // case-sensitive mode it is not put in this map.
                    if (ignoreCase) {
                        kotlinx.serialization.json.internal.n_2.g(linkedHashMap, field, field.getElementName(elementIndex).lowercase(Locale.ROOT), elementIndex)
                    }
                }

                // An empty result is replaced by the shared empty map instead of returning the
                // unused LinkedHashMap.
                if (linkedHashMap.isEmpty()) emptyMap<String, Int>() else linkedHashMap
            }
            27 -> {
                val field = capturedFirst as String
                val _this = capturedSecond as ContextualModule<*>
                // Builds a contextual-kind descriptor with the captured name and no type-parameter
                // descriptors. Its contents come from the lookup builder, given the captured
                // serializer and 0.
                buildSerialDescriptor(field, ContextualKind, *arrayOf<SerialDescriptor>(), builder = ContextualLookup(_this, 0))
            }
            else -> {
                val field = capturedFirst as FieldValue
                val _this = capturedSecond as EditProfileActionHandler
                // The field's value must be a CharSequence or null. Any other type throws a
                // ClassCastException here.
                val value = field.value as CharSequence?
                if (value != null) {
                    // A null value is skipped. Any non-null text, even an empty one, is converted
                    // to a String and passed to the handler.
                    _this.invoke(value.toString())
                }
                Unit
            }
        }
    }
}
