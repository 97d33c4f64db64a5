/*
 * Builds Koin definitions and folds coroutine-context and serializer values through one
 * `Function2`, with the branch fixed by the `kind` given at construction. Kinds 1–5, 20 and 21
 * treat `first` as a Koin `Scope` and resolve their dependencies from it; kind 20 also reads a
 * `Long` from the parameters passed as `second`. Kinds 10–16 act as fold steps over coroutine
 * context elements: 14 counts, 15 searches and 16 mutates the `ThreadStateHolder` it receives and
 * returns it. Kinds 22 and 23 look up serializers from a class and its type arguments.
 */
package app.di.modules

import analytics.AnalyticsDispatcher
import chat.ChatItem
import com.syrefen.EventMeta
import com.syrefen.api.ApiClient
import com.syrefen.api.ApiConnection
import com.syrefen.app.AppSession
import com.syrefen.auth.service.AuthRepository
import com.syrefen.auth.service.UserManager
import com.syrefen.data.DataRepository
import com.syrefen.events.EventCancellation
import com.syrefen.events.EventStatistics
import com.syrefen.events.EventsManager
import com.syrefen.polls.data.CurrentPollsStore
import com.syrefen.polls.data.PollsPreferences
import com.syrefen.polls.data.PollsRemoteSource
import com.syrefen.polls.data.UserPollsStore
import com.syrefen.polls.service.PollsService
import com.syrefen.privacy.data.PrivacyRepository
import com.syrefen.profile.data.ProfileInteractor
import com.syrefen.profile.ui.management.ProfileManagementModel
import com.syrefen.profile.ui.settings.ProfileSettingsModel
import com.google.android.gms.internal.mlkit_vision_barcode.J4_2
import com.google.android.gms.internal.mlkit_vision_barcode.O4_2
import database.DatabaseHolder
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import pairs.ValuePair
import kotlin.reflect.model.KClassRef
import review.ReviewImpl
import serialization.TypeArgumentLookup
import serializers.SerializersModuleHolder
import state.StateHolder
import store.LocalStore
import threadcontext.ThreadBoundElement
import threadcontext.ThreadStateHolder

/**
 * Several two-argument function bodies in one class, chosen by [kind]:
 * Koin definitions, coroutine context folding and serializer lookups.
 */
class DefinitionDispatcher(val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts `first` and `second` to the types it expects, so a mismatched argument
     * throws `ClassCastException`. Any `kind` outside 0–23 returns a new `ChatItem`.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // Kind 0 ignores both arguments.
            0 -> AttendeeItem()
            1 -> {
                val scope = first as Scope
                val userDatabase = scope.get<DatabaseHolder>().userDatabase
                UserPollsStore(userDatabase)
            }
            2 -> {
                val scope = first as Scope
                val currentDatabase = scope.get<DatabaseHolder>().currentDatabase
                CurrentPollsStore(currentDatabase)
            }
            3 -> {
                val scope = first as Scope
                val appSession = scope.get<AppSession>()
                val cancellation = scope.get<EventCancellation>()
                val events = scope.get<EventsManager>()
                val statistics = scope.get<EventStatistics>()
                val dataRepository = scope.get<DataRepository>()
                val apiConnection = scope.get<ApiConnection>()
                val userHolder = scope.get<DatabaseHolder>()
                // Both holders come from the same scope: the store takes `userDatabase` from one
                // and `currentDatabase` from the other, in that order as the last two arguments.
                val currentHolder = scope.get<DatabaseHolder>()
                PollsService(
                    appSession,
                    cancellation,
                    events,
                    statistics,
                    dataRepository,
                    apiConnection,
                    userHolder.userDatabase,
                    currentHolder.currentDatabase
                )
            }
            4 -> {
                val scope = first as Scope
                val apiClient = scope.get<ApiClient>()
                val appSession = scope.get<AppSession>()
                // These are the preferences that kind 5 builds, so that definition must be
                // registered for this lookup to resolve.
                val preferences = scope.get<PollsPreferences>()
                PollsRemoteSource(apiClient, appSession, preferences)
            }
            // Needs Koin to have been started with an Android context.
            5 -> PollsPreferences((first as Scope).androidContext())
            6 -> ReviewImpl()
            // Identity: `second` is ignored.
            7 -> first
            // The pair always gets 0 as its first component.
            8 -> ValuePair(0, first, second)
            9 -> first as Boolean
            // Kinds 10 and 11 share this body; `plus` replaces any element already in the context
            // with the same key.
            10, 11 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
            12 -> first == second
            13 -> (first as Int) + 1
            14 -> {
                // Counts thread-bound elements; a zero count is replaced by the element itself.
                var count = first
                if (second is ThreadBoundElement) {
                    val current = first as? Int ?: 1
                    count = if (current == 0) second else current + 1
                }
                count
            }
            15 -> {
                // Keeps the first thread-bound element found.
                var found = first as ThreadBoundElement?
                if (found == null) {
                    // A `second` of any other type yields null, so the search goes on.
                    found = second as? ThreadBoundElement
                }
                found
            }
            16 -> {
                // Applies a thread-bound element and records its previous state.
                val state = first as ThreadStateHolder
                if (second is ThreadBoundElement) {
                    // Slot `index` in `values` pairs with slot `index` in `elements`, so element i
                    // sits beside the value its update returned. Both must already hold a slot at
                    // `index`, or the write fails.
                    val value = second.updateThreadContext(state.context)
                    val index = state.index
                    state.values[index] = value
                    state.index = index + 1
                    state.elements[index] = second
                }
                state
            }
            // Ignores both arguments.
            17 -> Unit
            18 -> LocalStore()
            19 -> StateHolder()
            20 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                // Reading the parameter before any scope lookup makes a missing `Long` fail first,
                // with the fully qualified type name in the message.
                val longValue = params.getOrNull<Long>(Long::class)
                    ?: throw DefinitionParameterException("No value found for type '" + Long::class.getFullName() + "'")
                val repository = scope.get<AuthRepository>()
                val userManager = scope.get<UserManager>()
                val analytics = scope.get<AnalyticsDispatcher>()
                ProfileManagementModel(longValue, repository, userManager, analytics)
            }
            21 -> {
                val scope = first as Scope
                val interactor = scope.get<ProfileInteractor>()
                val repository = scope.get<PrivacyRepository>()
                val eventMeta = scope.get<EventMeta>()
                ProfileSettingsModel(interactor, repository, eventMeta)
            }
            22 -> {
                val clazz = first as KClassRef
                val types = second as List<*>
                // The `!!` throws `NullPointerException` if this call returns null.
                val serializers = J4_2.f(SerializersModuleHolder.module, types, true)!!
                // Kind 22 differs from kind 23 only in passing 0 to `TypeArgumentLookup` and in
                // returning the result without wrapping it.
                J4_2.a(clazz, serializers, TypeArgumentLookup(types, 0))
            }
            23 -> {
                val clazz = first as KClassRef
                val types = second as List<*>
                val serializers = J4_2.f(SerializersModuleHolder.module, types, true)!!
                val serializer = J4_2.a(clazz, serializers, TypeArgumentLookup(types, 1))
                // A null result stays null and is not passed to the wrapping call.
                if (serializer != null) O4_2.d(serializer) else null
            }
            else -> ChatItem()
        }
    }
}
