// Module internals published for Koin's inline DSL are used directly below.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrefen.db

import android.view.View
import android.widget.ImageView
import androidx.room.H_2
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.cash.sqldelight.db.SqlCursor
import buffers.BufferPool
import com.syrefen.Resettable
import com.syrefen.api.DefinitionFactory
import com.syrefen.events.EventBackgroundPresenter
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventPreferences
import com.syrefen.events.EventTokenHolder
import com.syrefen.events.EventTokenSource
import com.syrefen.events.EventTokensRepository
import com.syrefen.events.EventsRepository
import com.syrefen.events.KoinDefinitions
import com.syrefen.favorites.FavoritesMarker
import com.syrefen.favorites.FavoritesRepository
import com.syrefen.favorites.FavoritesStore
import com.syrefen.feeds.FeedDefinitionFactory
import com.syrefen.feeds.FeedPostActions
import com.syrefen.feeds.FeedSource
import com.syrefen.feeds.FeedsFactoryOf1
import com.syrefen.feeds.FeedsFactoryOfDefault1
import com.syrefen.feeds.FeedsFactoryOfDefault2
import com.syrefen.feeds.FeedsFactoryOfDefault3
import com.syrefen.feeds.FeedsFactoryOfDefault4
import com.syrefen.feeds.FeedsFactoryOfDefault5
import com.syrefen.feeds.FeedsSingleOf1
import com.syrefen.feeds.FeedsSyncService
import com.syrefen.feeds.FeedsViewModelOfDefault1
import com.syrefen.feeds.FeedsViewModelOfDefault2
import com.syrefen.feeds.FeedsViewModelOfDefault3
import com.syrefen.feeds.FeedsViewModelOfDefault4
import com.syrefen.feeds.FeedsViewModelOfDefault5
import com.syrefen.feeds.ui.common.FeedItemFormatter
import com.syrefen.feeds.ui.common.FeedItemMapper
import com.syrefen.feeds.ui.feed.FeedContract
import com.syrefen.feeds.ui.feed.FeedItemsProvider
import com.syrefen.feeds.ui.feed.FeedPresenter
import com.syrefen.feeds.ui.feed.FeedViewModelImpl
import com.syrefen.feeds.ui.posts.FeedPostsTabViewModel
import com.syrefen.feeds.ui.posts.FeedPostsViewModel
import com.syrefen.feeds.ui.posts.data.FeedPostsRepository
import com.syrefen.feeds.ui.theme.ThemeViewModel
import com.syrefen.feeds.ui.themes.FeedThemesViewModel
import com.syrefen.feeds.ui.themes.ThemeResources
import com.syrefen.flow.DefaultFlowViewListener
import com.syrefen.flow.FlowMarkerI
import com.syrefen.flow.FlowSingleOf1
import com.syrefen.flow.FlowSingleOfDefault1
import com.syrefen.flow.FlowStateStore
import com.syrefen.maps.vk.MapViewModel
import com.syrefen.maps.vk.MapViewModelHolder
import com.syrefen.maps.vk.VkSingleton
import com.syrefen.maps.vk.VkViewModelOfDefault1
import com.syrefen.meetings.ui.date.DateItem
import com.syrefen.meetings.ui.interval.MeetingsIntervalSelectionModel
import com.syrefen.metrics.ActivityMetricsSource
import com.syrefen.multievent.data.Event
import com.syrefen.multievent.ui.list.EventItem
import com.syrefen.network.ApiException
import com.syrefen.opengraph.OpenGraphLoader
import com.syrefen.picasso.OkHttpDownloader
import com.syrefen.picasso.PicassoLoader
import com.syrefen.profile.data.Profile2
import com.syrefen.profile.data.ProfileDao
import com.syrefen.view.fadeIn
import com.google.android.gms.internal.mlkit_vision_barcode.J5_2
import com.squareup.picasso.Picasso as B_2
import com.squareup.picasso.f_2
import com.squareup.picasso.o_2
import database.FeedsDatabase
import app.profile.fields.FieldView
import java.util.Date
import kotlin.reflect.KClass
import mapview.ViewFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.Buffer
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry

/**
 * Single-argument function that runs one of several lambdas, picked by [caseIndex].
 */
class LambdaDispatch(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Secondary constructor that accepts a ProfileDao and forwards only caseIndex to the primary
     * constructor, so an instance built this way behaves in invoke exactly like one built from the
     * index alone.
     */
    constructor(profileDao: ProfileDao, caseIndex: Int) : this(caseIndex)

    /**
     * Runs the branch matching caseIndex and casts p1 to the type that branch expects, so passing
     * another type throws ClassCastException. Branches that only act return Unit, while accessor
     * and query branches return a value. Any index without its own branch goes to the final
     * fallback.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Cases 0 and 1 have identical bodies: p1 is treated as a one-argument callback, it is
            // passed the string "tag", its result is discarded, and Unit is returned.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val emit = p1 as Function1<String, Any?>
                emit.invoke("tag")
                return Unit
            }

            // Identical to case 0.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val emit = p1 as Function1<String, Any?>
                emit.invoke("tag")
                return Unit
            }

            // Reads column 0 of the row the cursor currently points at, so the caller must already
            // have advanced the cursor. getLong yields a nullable Long, and the !! turns an SQL
            // NULL in that column into a NullPointerException instead of a null result.
            2 -> {
                val cursor = p1 as SqlCursor
                return cursor.getLong(0)!!
            }

            // Identical to case 2.
            3 -> {
                val cursor = p1 as SqlCursor
                return cursor.getLong(0)!!
            }

            // Cases 4, 5 and 6 pass "tagSelected" instead of "tag" to the callback and otherwise
            // match case 0.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val emit = p1 as Function1<String, Any?>
                emit.invoke("tagSelected")
                return Unit
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val emit = p1 as Function1<String, Any?>
                emit.invoke("tagSelected")
                return Unit
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val emit = p1 as Function1<String, Any?>
                emit.invoke("tagSelected")
                return Unit
            }

            // Registers event definitions on the module p1, all in the root scope with no
            // qualifier and no secondary types. Six are singletons and the last one is a factory.
            7 -> {
                val module = p1 as Module
                // These three locals are shared by every definition in this case, so each
                // BeanDefinition is built with the same kind, the same empty secondary-type list
                // and the same scope qualifier.
                val singletonKind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val rootScope = ScopeRegistry.rootScopeQualifier
                // H_2.y receives the definition and the module; the value it returns is what gets
                // offered to eagerInstances just below.
                val preferencesFactory = H_2.y(
                    BeanDefinition(rootScope, EventPreferences::class, null, DefinitionFactory(26), singletonKind, noSecondaryTypes),
                    module
                )
                // Read once and reused for all six singletons, so either all of them are queued
                // for eager creation or none are.
                val createdAtStart = module._createdAtStart
                // The singleton is added to eagerInstances only when the module has
                // _createdAtStart set; otherwise it is left to be created on its first lookup.
                if (createdAtStart) {
                    module.eagerInstances.add(preferencesFactory)
                }
                val tokenSourceFactory = H_2.y(
                    BeanDefinition(rootScope, EventTokenSource::class, null, DefinitionFactory(27), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(tokenSourceFactory)
                }
                val detailsSourceFactory = H_2.y(
                    BeanDefinition(rootScope, EventDetailsSource::class, null, DefinitionFactory(28), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(detailsSourceFactory)
                }
                val tokenHolderFactory = H_2.y(
                    BeanDefinition(rootScope, EventTokenHolder::class, null, DefinitionFactory(29), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(tokenHolderFactory)
                }
                val eventsRepositoryFactory = H_2.y(
                    BeanDefinition(rootScope, EventsRepository::class, null, KoinDefinitions(0), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(eventsRepositoryFactory)
                }
                val tokensRepositoryFactory = H_2.y(
                    BeanDefinition(rootScope, EventTokensRepository::class, null, KoinDefinitions(1), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(tokensRepositoryFactory)
                }
                // The presenter is registered with Kind.Factory through H_2.F instead of H_2.y,
                // and unlike the singletons above it is never offered to eagerInstances.
                val factoryKind = Kind.Factory
                H_2.F(
                    BeanDefinition(
                        rootScope,
                        EventBackgroundPresenter::class,
                        null,
                        KoinDefinitions(2),
                        factoryKind,
                        noSecondaryTypes
                    ), module
                )
                return Unit
            }

            // Registers three favorites singletons in the root scope. Each one is queued for eager
            // creation only when the module has _createdAtStart set.
            8 -> {
                val module = p1 as Module
                val singletonKind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val rootScope = ScopeRegistry.rootScopeQualifier
                val repositoryFactory = H_2.y(
                    BeanDefinition(rootScope, FavoritesRepository::class, null, KoinDefinitions(3), singletonKind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                val storeFactory = H_2.y(
                    BeanDefinition(rootScope, FavoritesStore::class, null, KoinDefinitions(4), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(storeFactory)
                }
                val markerFactory = H_2.y(
                    BeanDefinition(rootScope, FavoritesMarker::class, null, KoinDefinitions(5), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(markerFactory)
                }
                return Unit
            }

            // Registers feed definitions. FeedSource is the only singleton here, and its
            // definition is edited by case 10 after registration. The remaining eleven are
            // factories, and FeedPresenter's definition is edited by case 11.
            9 -> {
                val module = p1 as Module
                // Case 10 of this same class serves as the options block: invoking it on a
                // definition appends Resettable to that definition's secondaryTypes.
                val sourceOptions = LambdaDispatch(10)
                val sourceDefinition = FeedsSingleOf1()
                val singletonKind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val rootScope = ScopeRegistry.rootScopeQualifier
                val sourceFactory = H_2.y(
                    BeanDefinition(rootScope, FeedSource::class, null, sourceDefinition, singletonKind, noSecondaryTypes),
                    module
                )
                // FeedSource is the only singleton in this case, so this is the only
                // eager-creation check, and the flag is read directly instead of being saved.
                if (module._createdAtStart) {
                    module.eagerInstances.add(sourceFactory)
                }
                // The qualifier is captured before the options run so that any change they make
                // can be detected by comparing against it afterwards.
                val sourceBeanDefinition = sourceFactory.beanDefinition
                val sourceQualifier = sourceBeanDefinition.qualifier
                // After this call secondaryTypes holds Resettable, so the loop below runs once and
                // saves one extra mapping for FeedSource.
                sourceOptions.invoke(sourceBeanDefinition)
                // Options may change the qualifier or add bound types, so the mappings are refreshed.
                if (sourceBeanDefinition.qualifier != sourceQualifier) {
                    // Indexing again under the primary type lets lookups that use the changed
                    // qualifier reach the same factory. Case 10 leaves the qualifier null, so this
                    // branch is skipped here.
                    module.indexPrimaryType(sourceFactory)
                }
                // Each secondary type gets its own mapping, keyed by J5_2.b of the type, the
                // qualifier and the scope qualifier, and every one of those mappings points at the
                // same factory. An empty list saves nothing.
                if (sourceBeanDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in sourceBeanDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, sourceBeanDefinition.qualifier, sourceBeanDefinition.scopeQualifier),
                            sourceFactory
                        )
                    }
                }
                // These factory definitions are wrapped in FactoryInstanceFactory and indexed
                // directly on the module, so none of them is put on the eager list.
                val factoryKind = Kind.Factory
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedItemMapper::class, null, FeedsFactoryOfDefault1(), factoryKind, noSecondaryTypes)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedItemsProvider::class, null, FeedsFactoryOfDefault2(), factoryKind, noSecondaryTypes)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedItemFormatter::class, null, FeedsFactoryOfDefault3(), factoryKind, noSecondaryTypes)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedPostsViewModel::class, null, FeedsViewModelOfDefault1(), factoryKind, noSecondaryTypes)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedPostsTabViewModel::class, null, FeedsViewModelOfDefault2(), factoryKind, noSecondaryTypes)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedPostsRepository::class, null, FeedsFactoryOfDefault4(), factoryKind, noSecondaryTypes)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedViewModelImpl::class, null, FeedsViewModelOfDefault3(), factoryKind, noSecondaryTypes)
                    )
                )
                // This follows the same pattern as FeedSource, but uses case 11, which appends
                // FeedContract, so FeedPresenter is also mapped under FeedContract.
                val presenterOptions = LambdaDispatch(11)
                val presenterDefinition = FeedsFactoryOf1()
                val presenterFactory: InstanceFactory<*> = FactoryInstanceFactory(
                    BeanDefinition(rootScope, FeedPresenter::class, null, presenterDefinition, factoryKind, noSecondaryTypes)
                )
                // The factory is indexed before the options run, so its first mapping uses the
                // null qualifier. The check below indexes it again only if case 11 changed the
                // qualifier, and case 11 does not change it.
                module.indexPrimaryType(presenterFactory)
                val presenterBeanDefinition = presenterFactory.beanDefinition
                val presenterQualifier = presenterBeanDefinition.qualifier
                presenterOptions.invoke(presenterBeanDefinition)
                if (presenterBeanDefinition.qualifier != presenterQualifier) {
                    module.indexPrimaryType(presenterFactory)
                }
                if (presenterBeanDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in presenterBeanDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, presenterBeanDefinition.qualifier, presenterBeanDefinition.scopeQualifier),
                            presenterFactory
                        )
                    }
                }
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, ThemeViewModel::class, null, FeedsViewModelOfDefault4(), factoryKind, noSecondaryTypes)
                    )
                )
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, FeedThemesViewModel::class, null, FeedsViewModelOfDefault5(), factoryKind, noSecondaryTypes)
                    )
                )
                // Among this case's factories, ThemeResources is the only one registered through
                // H_2.F instead of through a direct indexPrimaryType call.
                H_2.F(
                    BeanDefinition(
                        rootScope,
                        ThemeResources::class,
                        null,
                        FeedsFactoryOfDefault5(),
                        factoryKind,
                        noSecondaryTypes
                    ), module
                )
                return Unit
            }

            // Options block for FeedSource. The list + operator builds a new list with Resettable
            // at the end, and that list is written back. Running this twice on the same definition
            // would list Resettable twice, because no existing entry is checked.
            10 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + Resettable::class
                return Unit
            }

            // Options block for FeedPresenter. It uses the same append-and-assign pattern as case
            // 10, with FeedContract.
            11 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + FeedContract::class
                return Unit
            }

            // Registers the feed database and two feed services as root-scope singletons. Each one
            // is queued for eager creation only when _createdAtStart is set.
            12 -> {
                val module = p1 as Module
                // The string qualifier is handed to FeedDefinitionFactory and not to the
                // BeanDefinition, whose qualifier stays null, so the FeedsDatabase definition
                // itself is registered without a qualifier.
                val databaseQualifier = StringQualifier("ev-db-feeds")
                FeedsDatabase::class
                val databaseDefinition = FeedDefinitionFactory(databaseQualifier, 0)
                val singletonKind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val rootScope = ScopeRegistry.rootScopeQualifier
                val databaseFactory = H_2.y(
                    BeanDefinition(rootScope, FeedsDatabase::class, null, databaseDefinition, singletonKind, noSecondaryTypes),
                    module
                )
                // Read once and shared by the three singletons in this case.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(databaseFactory)
                }
                val postActionsFactory = H_2.y(
                    BeanDefinition(rootScope, FeedPostActions::class, null, KoinDefinitions(6), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(postActionsFactory)
                }
                val syncServiceFactory = H_2.y(
                    BeanDefinition(rootScope, FeedsSyncService::class, null, KoinDefinitions(7), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(syncServiceFactory)
                }
                return Unit
            }

            // Registers the flow state store and the view listener as root-scope singletons. The
            // listener's definition is then edited by case 14, and its new secondary type is
            // mapped.
            13 -> {
                val module = p1 as Module
                val stateStoreDefinition = FlowSingleOfDefault1()
                val singletonKind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val rootScope = ScopeRegistry.rootScopeQualifier
                val stateStoreFactory = H_2.y(
                    BeanDefinition(rootScope, FlowStateStore::class, null, stateStoreDefinition, singletonKind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(stateStoreFactory)
                }
                // Case 14 appends FlowMarkerI, so after the options are invoked the loop below
                // saves exactly one extra mapping for DefaultFlowViewListener.
                val listenerOptions = LambdaDispatch(14)
                val listenerDefinition = FlowSingleOf1()
                val listenerFactory = H_2.y(
                    BeanDefinition(rootScope, DefaultFlowViewListener::class, null, listenerDefinition, singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(listenerFactory)
                }
                // The qualifier is read before the options run; if they change it, the listener
                // factory is indexed again under its primary type.
                val listenerBeanDefinition = listenerFactory.beanDefinition
                val listenerQualifier = listenerBeanDefinition.qualifier
                listenerOptions.invoke(listenerBeanDefinition)
                if (listenerBeanDefinition.qualifier != listenerQualifier) {
                    module.indexPrimaryType(listenerFactory)
                }
                if (listenerBeanDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in listenerBeanDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, listenerBeanDefinition.qualifier, listenerBeanDefinition.scopeQualifier),
                            listenerFactory
                        )
                    }
                }
                return Unit
            }

            // Options block for DefaultFlowViewListener. It appends FlowMarkerI with the same
            // new-list-and-assign pattern as case 10.
            14 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + FlowMarkerI::class
                return Unit
            }

            // Registers map definitions: a ViewFactory factory under the "vk" qualifier, a
            // VkSingleton singleton, and a MapViewModel factory that is also mapped as
            // MapViewModelHolder.
            15 -> {
                val module = p1 as Module
                val vkQualifier = StringQualifier("vk")
                val factoryKind = Kind.Factory
                val noSecondaryTypes = emptyList<KClass<*>>()
                val rootScope = ScopeRegistry.rootScopeQualifier
                // Because this definition carries the "vk" qualifier, a ViewFactory lookup without
                // that qualifier does not match it.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, ViewFactory::class, vkQualifier, KoinDefinitions(10), factoryKind, noSecondaryTypes)
                    )
                )
                val singletonKind = Kind.Singleton
                val vkFactory = H_2.y(
                    BeanDefinition(rootScope, VkSingleton::class, null, KoinDefinitions(11), singletonKind, noSecondaryTypes),
                    module
                )
                // The singleton is added to eagerInstances with no _createdAtStart check, so
                // VkSingleton is queued for eager creation whatever the module flag says.
                module.eagerInstances.add(vkFactory)
                val mapViewModelFactory: InstanceFactory<*> = FactoryInstanceFactory(
                    BeanDefinition(rootScope, MapViewModel::class, null, VkViewModelOfDefault1(), factoryKind, noSecondaryTypes)
                )
                module.indexPrimaryType(mapViewModelFactory)
                // The holder type is appended directly rather than through an options block, and
                // its mapping is saved right away with the definition's current qualifier, which
                // is null here.
                val holderType = MapViewModelHolder::class
                val mapViewModelDefinition = mapViewModelFactory.beanDefinition
                mapViewModelDefinition.secondaryTypes = mapViewModelDefinition.secondaryTypes + holderType
                module.saveMapping(
                    J5_2.b(holderType, mapViewModelDefinition.qualifier, mapViewModelDefinition.scopeQualifier),
                    mapViewModelFactory
                )
                return Unit
            }

            // Maps a DateItem to its date.
            16 -> {
                val item = p1 as DateItem
                return item.date
            }

            // Returns a new Date shifted forward by the interval and leaves the input unchanged.
            // For an input with time t, the result has time t +
            // MeetingsIntervalSelectionModel.INTERVAL_MILLIS, and Long addition wraps without
            // error if that sum overflows.
            17 -> {
                val date = p1 as Date
                return Date(date.time + MeetingsIntervalSelectionModel.INTERVAL_MILLIS)
            }

            // Appends ActivityMetricsSource to a definition's secondary types, in the same way as
            // case 10.
            18 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ActivityMetricsSource::class
                return Unit
            }

            // Deletes every row of the events table on the given connection. The statement is
            // closed in finally, so it is released even if step throws. The value step returns is
            // not used.
            19 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("delete from events")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            // Cases 20 to 22 are plain accessors that return the event id, the item title and the
            // item subtitle.
            20 -> {
                val event = p1 as Event
                return event.id
            }

            21 -> {
                val item = p1 as EventItem
                return item.title
            }

            22 -> {
                val item = p1 as EventItem
                return item.subtitle
            }

            // Appends OpenGraphLoader to a definition's secondary types, in the same way as case
            // 10.
            23 -> {
                val definition = p1 as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + OpenGraphLoader::class
                return Unit
            }

            // isSuccessful is true only for status codes 200 through 299. A 404, for example,
            // throws ApiException carrying 404 and the status message before the body is read.
            24 -> {
                val response = p1 as Response
                if (!response.isSuccessful) {
                    throw ApiException(response.code, response.message, 12)
                }
                // Drains the body so the response is fully consumed.
                response.body.source().use { source ->
                    source.readAll(Buffer())
                }
                // Reached only after a successful status and a complete read. By then use has
                // closed the source, and it would also close it if readAll threw.
                return Unit
            }

            // Registers six image-loading singletons in the root scope. Each one is queued for
            // eager creation only when _createdAtStart is set.
            25 -> {
                val module = p1 as Module
                val singletonKind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val rootScope = ScopeRegistry.rootScopeQualifier
                val downloaderFactory = H_2.y(
                    BeanDefinition(rootScope, OkHttpDownloader::class, null, KoinDefinitions(14), singletonKind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(downloaderFactory)
                }
                // OkHttpDownloader's definition gains o_2 as a secondary type and a matching
                // mapping, so the same singleton also answers lookups for o_2.
                val downloaderType = o_2::class
                val downloaderDefinition = downloaderFactory.beanDefinition
                downloaderDefinition.secondaryTypes = downloaderDefinition.secondaryTypes + downloaderType
                module.saveMapping(
                    J5_2.b(downloaderType, downloaderDefinition.qualifier, downloaderDefinition.scopeQualifier),
                    downloaderFactory
                )
                // f_2 and B_2 are registered like the other singletons here, with no qualifier and
                // no secondary types.
                val picassoFactory = H_2.y(
                    BeanDefinition(rootScope, f_2::class, null, KoinDefinitions(15), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(picassoFactory)
                }
                val builderFactory = H_2.y(
                    BeanDefinition(rootScope, B_2::class, null, KoinDefinitions(16), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(builderFactory)
                }
                val loaderFactory = H_2.y(
                    BeanDefinition(rootScope, PicassoLoader::class, null, KoinDefinitions(17), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(loaderFactory)
                }
                // OkHttpClient and Cache carry the qualifiers "picasso-okhttp" and
                // "picasso-cache". A lookup must pass the same qualifier to reach these
                // definitions, and unqualified OkHttpClient or Cache lookups do not match them.
                val clientQualifier = StringQualifier("picasso-okhttp")
                val clientFactory = H_2.y(
                    BeanDefinition(rootScope, OkHttpClient::class, clientQualifier, KoinDefinitions(18), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(clientFactory)
                }
                val cacheQualifier = StringQualifier("picasso-cache")
                val cacheFactory = H_2.y(
                    BeanDefinition(rootScope, Cache::class, cacheQualifier, KoinDefinitions(19), singletonKind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(cacheFactory)
                }
                return Unit
            }

            // Loads every row of profiles into a list of Profile2, in the order the query returns
            // the rows. An empty table gives an empty list.
            26 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("\n    SELECT * \n    FROM profiles\n    ")
                try {
                    // Column positions are resolved by name once, before stepping, and reused for
                    // every row. A missing column makes getColumnIndexOrThrow throw before any row
                    // is read.
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val externalIdIndex = getColumnIndexOrThrow(statement, "externalId")
                    val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
                    val personalInfoIndex = getColumnIndexOrThrow(statement, "personalInfo")
                    val personalInfoRichTextIndex = getColumnIndexOrThrow(statement, "personalInfoRichText")
                    val groupsIndex = getColumnIndexOrThrow(statement, "groups")
                    val chatPasswordIndex = getColumnIndexOrThrow(statement, "chatPassword")
                    val isOrganizerIndex = getColumnIndexOrThrow(statement, "isOrganizer")
                    val profiles = ArrayList<Profile2>()
                    // step returns true while a row is available and false after the last one,
                    // which ends the loop.
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val externalId = statement.getLong(externalIdIndex)
                        val eventId = statement.getLong(eventIdIndex)
                        // personalInfo, personalInfoRichText and chatPassword are checked with
                        // isNull, so an SQL NULL becomes a Kotlin null. groups is read with
                        // getText directly and passed to BufferPool.toList.
                        val personalInfoIsNull = statement.isNull(personalInfoIndex)
                        // isOrganizer is stored as an integer: 1 gives true and 0 gives false. The
                        // Long is narrowed to Int first, so only its low 32 bits count, and a
                        // stored 4294967296 would give false.
                        profiles.add(
                            Profile2(
                                id,
                                externalId,
                                eventId,
                                if (personalInfoIsNull) null else statement.getText(personalInfoIndex),
                                if (statement.isNull(personalInfoRichTextIndex)) null else statement.getText(
                                    personalInfoRichTextIndex
                                ),
                                BufferPool.toList(statement.getText(groupsIndex)),
                                if (statement.isNull(chatPasswordIndex)) null else statement.getText(
                                    chatPasswordIndex
                                ),
                                statement.getLong(isOrganizerIndex).toInt() != 0
                            )
                        )
                    }
                    // The list is returned from inside try, and finally still closes the statement
                    // before control goes back to the caller.
                    return profiles
                } finally {
                    statement.close()
                }
            }

            // Same query and row mapping as case 26.
            27 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("\n    SELECT * \n    FROM profiles\n    ")
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val externalIdIndex = getColumnIndexOrThrow(statement, "externalId")
                    val eventIdIndex = getColumnIndexOrThrow(statement, "eventId")
                    val personalInfoIndex = getColumnIndexOrThrow(statement, "personalInfo")
                    val personalInfoRichTextIndex = getColumnIndexOrThrow(statement, "personalInfoRichText")
                    val groupsIndex = getColumnIndexOrThrow(statement, "groups")
                    val chatPasswordIndex = getColumnIndexOrThrow(statement, "chatPassword")
                    val isOrganizerIndex = getColumnIndexOrThrow(statement, "isOrganizer")
                    val profiles = ArrayList<Profile2>()
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val externalId = statement.getLong(externalIdIndex)
                        val eventId = statement.getLong(eventIdIndex)
                        val personalInfoIsNull = statement.isNull(personalInfoIndex)
                        profiles.add(
                            Profile2(
                                id,
                                externalId,
                                eventId,
                                if (personalInfoIsNull) null else statement.getText(personalInfoIndex),
                                if (statement.isNull(personalInfoRichTextIndex)) null else statement.getText(
                                    personalInfoRichTextIndex
                                ),
                                BufferPool.toList(statement.getText(groupsIndex)),
                                if (statement.isNull(chatPasswordIndex)) null else statement.getText(
                                    chatPasswordIndex
                                ),
                                statement.getLong(isOrganizerIndex).toInt() != 0
                            )
                        )
                    }
                    return profiles
                } finally {
                    statement.close()
                }
            }

            // Runs fadeIn on the image view with the arguments shown and returns Unit.
            28 -> {
                val imageView = p1 as ImageView
                fadeIn(imageView, 0L, 0L, null, 7)
                return Unit
            }

            else -> {
                // Fallback for every caseIndex without its own branch, including negative values
                // and values above 28. p1 must be a View; it is returned when it is a FieldView,
                // and null is returned otherwise.
                val view = p1 as View
                if (view is FieldView) {
                    return view
                }
                return null
            }
        }
    }
}
