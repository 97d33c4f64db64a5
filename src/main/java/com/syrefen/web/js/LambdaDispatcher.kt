/*
 * Implements many unrelated one-argument callbacks in one class, choosing the body by the integer
 * id fixed at construction. The larger bodies take a Koin Module and register definitions in the
 * root scope. Singletons are indexed and, when the module is created at start, queued as eager
 * instances, while factories are only indexed. Small option bodies append a secondary type to a
 * BeanDefinition, and the registration bodies apply such options, re-index if the qualifier moved,
 * and save a mapping per secondary type. Other ids read a cursor column, emit fixed names to a
 * callback, escape or unescape regex matches into a Param, pick a serializer, or pass a value
 * through.
 */
package com.syrefen.web.js

import android.widget.TextView
import androidx.room.H_2
import api.ProfileApi
import app.cash.sqldelight.driver.android.AndroidCursor
import com.syrefen.feeds.FeedDefinitionFactory
import com.syrefen.polls.PollsFactory
import com.syrefen.polls.PollsFactoryDefault1
import com.syrefen.polls.PollsFactoryDefault2
import com.syrefen.polls.PollsFactoryDefault3
import com.syrefen.polls.PollsFactoryDefault4
import com.syrefen.polls.PollsFactoryDefault5
import com.syrefen.polls.PollsFactoryDefault6
import com.syrefen.polls.PollsFactoryDefault7
import com.syrefen.polls.PollsFactoryDefault8
import com.syrefen.polls.PollsFactoryDefault9
import com.syrefen.polls.PollsViewModelDefault1
import com.syrefen.polls.PollsViewModelDefault2
import com.syrefen.polls.PollsViewModelDefault3
import com.syrefen.polls.data.PollRepository
import com.syrefen.polls.data.PollsCache
import com.syrefen.polls.data.PollsDao
import com.syrefen.polls.data.PollsRepository
import com.syrefen.polls.service.PollsService
import com.syrefen.polls.ui.poll.DefaultPollActions
import com.syrefen.polls.ui.poll.PollActions
import com.syrefen.polls.ui.poll.PollViewModel
import com.syrefen.polls.ui.poll.state.AnswerStateMapper
import com.syrefen.polls.ui.poll.state.ChoiceStateMapper
import com.syrefen.polls.ui.poll.state.PollStateMapper
import com.syrefen.polls.ui.poll.state.QuestionStateMapper
import com.syrefen.polls.ui.poll.state.RatingStateMapper
import com.syrefen.polls.ui.poll.state.ResultStateMapper
import com.syrefen.polls.ui.poll.state.TextStateMapper
import com.syrefen.polls.ui.polls.PollsViewModel
import com.syrefen.polls.ui.results.ResultsMapper
import com.syrefen.polls.ui.results.ResultsViewModel
import com.syrefen.privacy.data.PrivacyDataStore
import com.syrefen.profile.ProfileSingleDefault1
import com.syrefen.profile.ProfileSingleDefault2
import com.syrefen.profile.ProfileSingleDefault3
import com.syrefen.profile.ProfileViewModelDefault1
import com.syrefen.profile.ProfileViewModelDefault2
import com.syrefen.profile.ProfileViewModelDefault3
import com.syrefen.profile.ProfileViewModelDefault4
import com.syrefen.profile.ProfilesDatabaseFactory
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfilePhotoRepository
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.RoomProfilePhotoRepository
import com.syrefen.profile.data.RoomProfileSettingsRepository
import com.syrefen.profile.data.RoomProfilesRepository
import com.syrefen.profile.ui.delete.DeleteProfileViewModel
import com.syrefen.profile.ui.hide.HideViewModel
import com.syrefen.profile.ui.management.SessionEntry
import com.syrefen.profile.ui.notifications.NotificationsSettingsViewModel
import com.syrefen.profile.ui.report.ReportViewModel
import com.syrefen.profile.ui.settings.SettingsEvent
import com.syrefen.quests.QuestsFactory
import com.syrefen.quests.QuestsViewModelDefault1
import com.syrefen.quests.QuestsViewModelDefault2
import com.syrefen.quests.QuestsViewModelDefault3
import com.syrefen.quests.common.QuestInteractor
import com.syrefen.quests.quest.QuestViewModel
import com.syrefen.quests.scorm.ScormViewModel
import com.syrefen.tracks.details.components.ViewColorBinder
import com.syrefen.web.WebToolbar
import com.syrefen.zoom.LeaveHandler
import com.syrefen.zoom.ZoomConfig
import com.syrefen.zoom.ZoomController
import com.syrefen.zoom.ZoomScreen
import com.syrefen.zoom.ZoomUser
import com.google.android.gms.internal.mlkit_vision_barcode.J4_2
import com.google.android.gms.internal.mlkit_vision_barcode.J5_2
import com.google.android.gms.internal.mlkit_vision_barcode.O4_2
import app.di.modules.DefinitionDispatcher
import definitions.PollsStorage
import formatting.PollFormatter
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import jsonconfig.JsonConfigBuilder
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher as y_2
import module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import params.Param
import params.ParamParser
import platform.PlatformChecks
import pollsdb.PollsDatabase
import qualifier.StringQualifier
import questdata.QuestsBindOptions
import questdata.QuestsRepository
import questlist.QuestListViewModel
import registry.ScopeRegistry
import serializers.PolymorphicSerializer

/** Single-argument callbacks shared in one class; [id] selects which one runs. */
class LambdaDispatcher(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * Returns Unit for the side-effect bodies and a value for the rest: a Long, a String, a Param,
     * a serializer, a dispatcher, the argument itself or null. Most bodies cast the argument
     * without a check, so a mismatched type throws ClassCastException. The unchecked-cast
     * suppression covers the casts to function types in the emit and unescape bodies.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (id) {
            // Copies the toolbar's titleText into its bound title view; the cast throws if
            // titleView is not a TextView.
            0 -> {
                val toolbar = o as WebToolbar
                (toolbar.binding.titleView as TextView).text = toolbar.titleText
                Unit
            }
            1 -> {
                // Registers the Zoom components in the root scope: ZoomController, ZoomConfig and
                // LeaveHandler as singletons from ViewColorBinder providers 25 to 27, then
                // ZoomUser and ZoomScreen as factories from providers 28 and 29.
                val module = o as Module
                val controllerProvider = ViewColorBinder(25)
                val kind = Kind.Singleton
                // One empty list is shared by every definition here; bind options replace a
                // definition's list with a new one instead of changing this one, so it stays empty
                // for later definitions.
                val secondaryTypes = emptyList<KClass<*>>()
                val controllerType = ZoomController::class
                val root = ScopeRegistry.rootScopeQualifier
                // The null third argument leaves the definition unqualified, and the first
                // argument places it in the root scope.
                val controllerFactory = H_2.y(BeanDefinition(root, controllerType, null, controllerProvider, kind, secondaryTypes),
                        module)
                val createdAtStart = module.createdAtStart
                // The flag is read once and reused for each singleton below; only when it is true
                // do the singleton factories join eagerInstances, which Koin builds at start
                // instead of on first request.
                if (createdAtStart) {
                    module.eagerInstances.add(controllerFactory)
                }
                val configProvider = ViewColorBinder(26)
                val configType = ZoomConfig::class
                val configFactory = H_2.y(BeanDefinition(root, configType, null, configProvider, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(configFactory)
                }
                val leaveHandlerProvider = ViewColorBinder(27)
                val leaveHandlerType = LeaveHandler::class
                val leaveHandlerFactory = H_2.y(BeanDefinition(root, leaveHandlerType, null, leaveHandlerProvider, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(leaveHandlerFactory)
                }
                val userProvider = ViewColorBinder(28)
                val factoryKind = Kind.Factory
                val userType = ZoomUser::class
                val userDefinition = BeanDefinition(root, userType, null, userProvider, factoryKind, secondaryTypes)
                // Factory definitions are indexed but never queued as eager, since a factory
                // builds a new instance on each request.
                module.indexPrimaryType(FactoryInstanceFactory(userDefinition))
                val screenProvider = ViewColorBinder(29)
                val screenType = ZoomScreen::class
                H_2.F(BeanDefinition(root, screenType, null, screenProvider, factoryKind, secondaryTypes), module)
                Unit
            }
            2 -> {
                // Registers the polls stack: seven singletons (database, storage, two
                // repositories, service, DAO, cache), then thirteen factories for state mappers,
                // actions, results, formatting and view models.
                val module = o as Module
                // The string qualifier goes only to the database provider; the BeanDefinition
                // itself still gets a null qualifier.
                val databaseName = StringQualifier("syrefen-db-polls-v2")
                PollsDatabase::class
                val databaseProvider = FeedDefinitionFactory(databaseName, 1)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val databaseType = PollsDatabase::class
                val root = ScopeRegistry.rootScopeQualifier
                val databaseFactory = H_2.y(BeanDefinition(root, databaseType, null, databaseProvider, kind, secondaryTypes),
                        module)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(databaseFactory)
                }
                // DefinitionDispatcher ids 0 to 5 supply, in order, storage, PollRepository,
                // PollsRepository, service, DAO and cache, each following the same
                // index-then-maybe-eager steps as the database.
                val storageProvider = DefinitionDispatcher(0)
                val storageType = PollsStorage::class
                val storageFactory = H_2.y(BeanDefinition(root, storageType, null, storageProvider, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(storageFactory)
                }
                val pollRepositoryProvider = DefinitionDispatcher(1)
                val pollRepositoryType = PollRepository::class
                val pollRepositoryFactory = H_2.y(BeanDefinition(root, pollRepositoryType, null, pollRepositoryProvider, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(pollRepositoryFactory)
                }
                val pollsRepositoryProvider = DefinitionDispatcher(2)
                val pollsRepositoryType = PollsRepository::class
                val pollsRepositoryFactory = H_2.y(BeanDefinition(root, pollsRepositoryType, null, pollsRepositoryProvider, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(pollsRepositoryFactory)
                }
                val serviceProvider = DefinitionDispatcher(3)
                val serviceType = PollsService::class
                val serviceFactory = H_2.y(BeanDefinition(root, serviceType, null, serviceProvider, kind,
                        secondaryTypes), module)
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                val daoProvider = DefinitionDispatcher(4)
                val daoType = PollsDao::class
                val daoFactory = H_2.y(BeanDefinition(root, daoType, null, daoProvider, kind,
                        secondaryTypes), module)
                if (createdAtStart) {
                    module.eagerInstances.add(daoFactory)
                }
                val cacheProvider = DefinitionDispatcher(5)
                val cacheType = PollsCache::class
                val cacheFactory = H_2.y(BeanDefinition(root, cacheType, null, cacheProvider, kind,
                        secondaryTypes), module)
                if (createdAtStart) {
                    module.eagerInstances.add(cacheFactory)
                }
                // The six poll state mappers are factories from PollsFactoryDefault1 to 6, so each
                // request gets a new mapper.
                val factoryBinder = PollsFactoryDefault1()
                val factoryKind = Kind.Factory
                val pollStateType = PollStateMapper::class
                val pollStateDefinition = BeanDefinition(root, pollStateType, null, factoryBinder, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(pollStateDefinition))
                val factoryBinder2 = PollsFactoryDefault2()
                val questionStateType = QuestionStateMapper::class
                val questionStateDefinition = BeanDefinition(root, questionStateType, null, factoryBinder2, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(questionStateDefinition))
                val factoryBinder3 = PollsFactoryDefault3()
                val answerStateType = AnswerStateMapper::class
                val answerStateDefinition = BeanDefinition(root, answerStateType, null, factoryBinder3, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(answerStateDefinition))
                val factoryBinder4 = PollsFactoryDefault4()
                val choiceStateType = ChoiceStateMapper::class
                val choiceStateDefinition = BeanDefinition(root, choiceStateType, null, factoryBinder4, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(choiceStateDefinition))
                val factoryBinder5 = PollsFactoryDefault5()
                val textStateType = TextStateMapper::class
                val textStateDefinition = BeanDefinition(root, textStateType, null, factoryBinder5, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(textStateDefinition))
                val factoryBinder6 = PollsFactoryDefault6()
                val ratingStateType = RatingStateMapper::class
                val ratingStateDefinition = BeanDefinition(root, ratingStateType, null, factoryBinder6, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(ratingStateDefinition))
                // Id 3 is the bind option for DefaultPollActions; it is applied after the factory
                // has been indexed.
                val bindOptions: (Any?) -> Any? = LambdaDispatcher(3)
                val actionsBinder = PollsFactory()
                val actionsType = DefaultPollActions::class
                val actionsDefinition = BeanDefinition(root, actionsType, null, actionsBinder, factoryKind, secondaryTypes)
                val actionsFactory = FactoryInstanceFactory(actionsDefinition)
                module.indexPrimaryType(actionsFactory)
                // The qualifier is captured before the option runs so a change to it can be
                // detected below.
                val definition = actionsFactory.beanDefinition
                val qualifierBefore = definition.qualifier
                // With id 3 the definition's secondary types go from the shared empty list to a
                // new list holding PollActions, and the qualifier is untouched.
                bindOptions(definition)
                // Re-index when the options changed the qualifier, then map every bound type.
                if (definition.qualifier != qualifierBefore) {
                    module.indexPrimaryType(actionsFactory)
                }
                // Worked case: one secondary type, PollActions, so one mapping is saved, keyed by
                // PollActions with a null qualifier in the root scope and pointing at the
                // DefaultPollActions factory; a request for PollActions then yields a
                // DefaultPollActions.
                if (definition.secondaryTypes.isNotEmpty()) {
                    for (type in definition.secondaryTypes) {
                        module.saveMapping(J5_2.b(type, definition.qualifier, definition.scopeQualifier), actionsFactory)
                    }
                }
                // The remaining poll factories (results mapper, result state mapper, formatter and
                // three view models) are plain, with no bind options or secondary types.
                val factoryBinder7 = PollsFactoryDefault7()
                val resultsMapperType = ResultsMapper::class
                val resultsMapperDefinition = BeanDefinition(root, resultsMapperType, null, factoryBinder7, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(resultsMapperDefinition))
                val factoryBinder8 = PollsFactoryDefault8()
                val resultStateType = ResultStateMapper::class
                val resultStateDefinition = BeanDefinition(root, resultStateType, null, factoryBinder8, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(resultStateDefinition))
                val factoryBinder9 = PollsFactoryDefault9()
                val formatterType = PollFormatter::class
                val formatterDefinition = BeanDefinition(root, formatterType, null, factoryBinder9, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(formatterDefinition))
                val viewModelBinder = PollsViewModelDefault1()
                val pollViewModelType = PollViewModel::class
                val pollViewModelDefinition = BeanDefinition(root, pollViewModelType, null, viewModelBinder, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(pollViewModelDefinition))
                val viewModelBinder2 = PollsViewModelDefault2()
                val pollsViewModelType = PollsViewModel::class
                val pollsViewModelDefinition = BeanDefinition(root, pollsViewModelType, null, viewModelBinder2, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(pollsViewModelDefinition))
                val viewModelBinder3 = PollsViewModelDefault3()
                val resultsViewModelType = ResultsViewModel::class
                H_2.F(BeanDefinition(root, resultsViewModelType, null, viewModelBinder3, factoryKind, secondaryTypes), module)
                Unit
            }
            3 -> {
                // Bind option: adds PollActions to the definition's secondary types by building a
                // new list; applying it twice lists the type twice.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + PollActions::class
                Unit
            }
            4 -> {
                // Reads column 0 as a Long; the !! throws NullPointerException when that column is
                // SQL NULL.
                val cursor = o as AndroidCursor
                cursor.getLong(0)!!
            }
            5 -> {
                // Ids 5 to 10 hand fixed names to the given callback and return Unit; the names
                // reach it in call order, and ids with identical bodies (5 and 8, 9 and 10) remain
                // separate entries chosen by id.
                val emit = o as (String) -> Unit
                emit("pollSession")
                Unit
            }
            6 -> {
                // Emits two names, poll first and pollSession second.
                val emit = o as (String) -> Unit
                emit("poll")
                emit("pollSession")
                Unit
            }
            7 -> {
                val emit = o as (String) -> Unit
                emit("poll")
                Unit
            }
            8 -> {
                val emit = o as (String) -> Unit
                emit("pollSession")
                Unit
            }
            9 -> {
                val emit = o as (String) -> Unit
                emit("sessionRating")
                Unit
            }
            10 -> {
                val emit = o as (String) -> Unit
                emit("sessionRating")
                Unit
            }
            11 -> {
                // Prefixes the whole matched text with one backslash, so a match of ; yields \;
                // and an empty match yields a lone backslash.
                val match = o as MatchResult
                "\\" + match.value
            }
            12 -> {
                val match = o as MatchResult
                // A missing group makes invoke return null with no Param; with Kotlin's
                // groupValues that only happens when the regex has too few groups, because an
                // unmatched group gives an empty string, which trims to an empty name or value.
                val name = match.groupValues.getOrNull(1)?.trim() ?: return null
                val rawValue = match.groupValues.getOrNull(2)?.trim() ?: return null
                val unescape = LambdaDispatcher(13) as (MatchResult) -> CharSequence
                // Each match of ParamParser.escapePattern in the trimmed value is replaced through
                // id 13, which keeps all of the match but its first character.
                val value = ParamParser.escapePattern.replace(rawValue, unescape)
                // For example, groups " size " and " 10 " give Param("size", "10"), since both are
                // trimmed before use.
                Param(name, value)
            }
            13 -> {
                // A two-character match such as \, becomes , here; an empty match stays empty
                // because drop(1) on an empty string returns an empty string.
                val match = o as MatchResult
                // Drops the escaping backslash.
                match.value.drop(1)
            }
            14 -> {
                // Returns the element as a CoroutineDispatcher, or null when the element is null
                // or a different kind of context element.
                val element = o as CoroutineContext.Element?
                element as? y_2
            }
            // Identity: returns the argument unchanged, null included.
            15 -> o
            16 -> {
                // Only checks that the argument is a String and returns Unit; null or any other
                // type throws.
                o as String
                Unit
            }
            17 -> {
                // Bind option in the same form as id 3, adding PrivacyDataStore to the secondary
                // types through a new list.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + PrivacyDataStore::class
                Unit
            }
            18 -> {
                // Registers profile definitions: ProfileApi, three Room repositories and
                // ProfilesDatabase as singletons, then SessionEntry, SettingsEvent and four view
                // models as factories.
                val module = o as Module
                val apiProvider = DefinitionDispatcher(19)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val apiType = ProfileApi::class
                val root = ScopeRegistry.rootScopeQualifier
                val apiFactory = H_2.y(BeanDefinition(root, apiType, null, apiProvider, kind, secondaryTypes),
                        module)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(apiFactory)
                }
                val profileSingleDefault1 = ProfileSingleDefault1()
                val profilesRepositoryType = RoomProfilesRepository::class
                val profilesRepositoryFactory = H_2.y(BeanDefinition(root, profilesRepositoryType, null, profileSingleDefault1, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(profilesRepositoryFactory)
                }
                // Binds the Room profiles repository also as ProfileRepository: the type is
                // appended to the definition's secondary types and a mapping for it is saved
                // against the same factory, so both types resolve to one singleton. The mapping
                // key uses the definition's own qualifier and scope, here null and the root scope.
                val profileRepositoryType = ProfileRepository::class
                val profilesRepositoryDefinition = profilesRepositoryFactory.beanDefinition
                profilesRepositoryDefinition.secondaryTypes = profilesRepositoryDefinition.secondaryTypes + profileRepositoryType
                module.saveMapping(J5_2.b(profileRepositoryType, profilesRepositoryDefinition.qualifier, profilesRepositoryDefinition.scopeQualifier), profilesRepositoryFactory)
                val profileSingleDefault2 = ProfileSingleDefault2()
                val photoRepositoryType = RoomProfilePhotoRepository::class
                val photoRepositoryFactory = H_2.y(BeanDefinition(root, photoRepositoryType, null, profileSingleDefault2, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(photoRepositoryFactory)
                }
                val profilePhotoRepositoryType = ProfilePhotoRepository::class
                val photoRepositoryDefinition = photoRepositoryFactory.beanDefinition
                // Same binding step, exposing the Room photo repository as ProfilePhotoRepository.
                photoRepositoryDefinition.secondaryTypes = photoRepositoryDefinition.secondaryTypes + profilePhotoRepositoryType
                module.saveMapping(J5_2.b(profilePhotoRepositoryType, photoRepositoryDefinition.qualifier, photoRepositoryDefinition.scopeQualifier), photoRepositoryFactory)
                val profileSingleDefault3 = ProfileSingleDefault3()
                val settingsRepositoryType = RoomProfileSettingsRepository::class
                val settingsRepositoryFactory = H_2.y(BeanDefinition(root, settingsRepositoryType, null, profileSingleDefault3, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(settingsRepositoryFactory)
                }
                val dataSourceType = ProfileDataSource::class
                val settingsRepositoryDefinition = settingsRepositoryFactory.beanDefinition
                // Same binding step, exposing the Room settings repository as ProfileDataSource.
                settingsRepositoryDefinition.secondaryTypes = settingsRepositoryDefinition.secondaryTypes + dataSourceType
                module.saveMapping(J5_2.b(dataSourceType, settingsRepositoryDefinition.qualifier, settingsRepositoryDefinition.scopeQualifier), settingsRepositoryFactory)
                val profilesDatabaseFactory = ProfilesDatabaseFactory()
                val databaseType = ProfilesDatabase::class
                val databaseFactory = H_2.y(BeanDefinition(root, databaseType, null, profilesDatabaseFactory, kind, secondaryTypes),
                        module)
                if (createdAtStart) {
                    module.eagerInstances.add(databaseFactory)
                }
                // DefinitionDispatcher ids 20 and 21 back factories, so each request builds a
                // fresh SessionEntry or SettingsEvent.
                val sessionEntryProvider = DefinitionDispatcher(20)
                val factoryKind = Kind.Factory
                val sessionEntryType = SessionEntry::class
                val sessionEntryDefinition = BeanDefinition(root, sessionEntryType, null, sessionEntryProvider, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(sessionEntryDefinition))
                val settingsEventProvider = DefinitionDispatcher(21)
                val settingsEventType = SettingsEvent::class
                val settingsEventDefinition = BeanDefinition(root, settingsEventType, null, settingsEventProvider, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(settingsEventDefinition))
                val profileViewModelDefault1 = ProfileViewModelDefault1()
                val hideViewModelType = HideViewModel::class
                val hideViewModelDefinition = BeanDefinition(root, hideViewModelType, null, profileViewModelDefault1, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(hideViewModelDefinition))
                val profileViewModelDefault2 = ProfileViewModelDefault2()
                val deleteViewModelType = DeleteProfileViewModel::class
                val deleteViewModelDefinition = BeanDefinition(root, deleteViewModelType, null, profileViewModelDefault2, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(deleteViewModelDefinition))
                val profileViewModelDefault3 = ProfileViewModelDefault3()
                val reportViewModelType = ReportViewModel::class
                val reportViewModelDefinition = BeanDefinition(root, reportViewModelType, null, profileViewModelDefault3, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(reportViewModelDefinition))
                val profileViewModelDefault4 = ProfileViewModelDefault4()
                val notificationsViewModelType = NotificationsSettingsViewModel::class
                H_2.F(BeanDefinition(root, notificationsViewModelType, null, profileViewModelDefault4, factoryKind, secondaryTypes), module)
                Unit
            }
            19 -> {
                // Uses the result of J4_2.d when it is non-null; otherwise falls back to a
                // PolymorphicSerializer if PlatformChecks.isPolymorphic accepts the class, and
                // returns null if it does not.
                val kClass = o as KClass<*>
                val serializer = J4_2.d(kClass)
                serializer ?: if (PlatformChecks.isPolymorphic(kClass)) PolymorphicSerializer(kClass) else null
            }
            20 -> {
                // Makes the same choice as id 19, but a serializer found either way is passed
                // through O4_2.d before being returned; null stays null.
                val kClass = o as KClass<*>
                var serializer = J4_2.d(kClass)
                if (serializer == null) {
                    if (PlatformChecks.isPolymorphic(kClass)) {
                        serializer = PolymorphicSerializer(kClass)
                    } else {
                        serializer = null
                    }
                }
                if (serializer != null) O4_2.d(serializer) else null
            }
            21 -> {
                // Same read as id 4: column 0 as a Long, throwing NullPointerException on SQL
                // NULL.
                val cursor = o as AndroidCursor
                cursor.getLong(0)!!
            }
            22 -> {
                // Ids 22 to 24 each emit feedDate and ids 25 and 26 each emit feedTheme, all
                // returning Unit.
                val emit = o as (String) -> Unit
                emit("feedDate")
                Unit
            }
            23 -> {
                val emit = o as (String) -> Unit
                emit("feedDate")
                Unit
            }
            24 -> {
                val emit = o as (String) -> Unit
                emit("feedDate")
                Unit
            }
            25 -> {
                val emit = o as (String) -> Unit
                emit("feedTheme")
                Unit
            }
            26 -> {
                val emit = o as (String) -> Unit
                emit("feedTheme")
                Unit
            }
            27 -> {
                // Returns the primitive's content string, or null for JsonNull, as
                // kotlinx.serialization's contentOrNull defines.
                val jsonPrimitive = o as JsonPrimitive
                jsonPrimitive.contentOrNull
            }
            28 -> {
                // Accepts the builder and sets nothing on it, leaving it as it was.
                o as JsonConfigBuilder
                Unit
            }
            else -> {
                // Any id not listed above, negative or above 28, lands here: QuestsRepository
                // becomes a singleton from DefinitionDispatcher(24), QuestInteractor a factory
                // with QuestsBindOptions applied, then three quest view-model factories.
                val module = o as Module
                val repositoryProvider = DefinitionDispatcher(24)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val repositoryType = QuestsRepository::class
                val root = ScopeRegistry.rootScopeQualifier
                val repositoryFactory = H_2.y(BeanDefinition(root, repositoryType, null, repositoryProvider, kind, secondaryTypes),
                        module)
                if (module.createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                // The interactor's options come from QuestsBindOptions(0) rather than from an id
                // of this class, and run after indexing just as id 3 does for poll actions.
                val bindOptions = QuestsBindOptions(0)
                val questsFactory = QuestsFactory()
                val factoryKind = Kind.Factory
                val interactorType = QuestInteractor::class
                val interactorDefinition = BeanDefinition(root, interactorType, null, questsFactory, factoryKind, secondaryTypes)
                val interactorFactory = FactoryInstanceFactory(interactorDefinition)
                module.indexPrimaryType(interactorFactory)
                val definition = interactorFactory.beanDefinition
                val qualifierBefore = definition.qualifier
                bindOptions(definition)
                // Re-index when the options changed the qualifier, then map every bound type.
                if (definition.qualifier != qualifierBefore) {
                    module.indexPrimaryType(interactorFactory)
                }
                // Each secondary type the options added gets a mapping to the interactor factory;
                // if they add none, no mapping is saved.
                if (definition.secondaryTypes.isNotEmpty()) {
                    for (type in definition.secondaryTypes) {
                        module.saveMapping(J5_2.b(type, definition.qualifier, definition.scopeQualifier), interactorFactory)
                    }
                }
                // The quest view models are plain factories with no bind options, so each resolves
                // only by its own type.
                val questsViewModelDefault1 = QuestsViewModelDefault1()
                val questViewModelType = QuestViewModel::class
                val questViewModelDefinition = BeanDefinition(root, questViewModelType, null, questsViewModelDefault1, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(questViewModelDefinition))
                val questsViewModelDefault2 = QuestsViewModelDefault2()
                val questListViewModelType = QuestListViewModel::class
                val questListViewModelDefinition = BeanDefinition(root, questListViewModelType, null, questsViewModelDefault2, factoryKind, secondaryTypes)
                module.indexPrimaryType(FactoryInstanceFactory(questListViewModelDefinition))
                val questsViewModelDefault3 = QuestsViewModelDefault3()
                val scormViewModelType = ScormViewModel::class
                H_2.F(BeanDefinition(root, scormViewModelType, null, questsViewModelDefault3, factoryKind, secondaryTypes), module)
                Unit
            }
        }
    }
}
