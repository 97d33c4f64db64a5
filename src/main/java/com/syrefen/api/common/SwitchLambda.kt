/*
 * Implements a single function object that branches on caseId, which is fixed at construction and
 * decides which of many small, unrelated behaviours invoke runs. The argument is cast to the type
 * the chosen branch expects, so a mismatched argument throws ClassCastException. Several branches
 * fill a Koin Module with bean definitions. Those branches build further SwitchLambda instances
 * with other case ids and run them on fresh definitions as option callbacks that append secondary
 * types. Other branches run single-row SQLite reads on a connection, change ImageView or View
 * state, quote strings, or pass a fixed key to a callback. The instance holds no state besides
 * caseId, so one object can be invoked any number of times.
 */
package com.syrefen.api.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.room.H_2
import androidx.sqlite.SQLiteConnection

import com.syrefen.ConfigSource
import com.syrefen.DashboardFeatureContract
import com.syrefen.api.ApiSwitchLambda
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.app.AppDataSource
import com.syrefen.app.`AppServicesModuleKt$koinModuleAppServices$lambda$6$$inlined$singleOf$default$1`
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppSettings
import com.syrefen.app.ChatMessagesPresenter
import com.syrefen.app.Navigator
import com.syrefen.app.Preferences
import com.syrefen.app.ResourceRepository
import com.syrefen.auth.common.logininput.LoginInput
import com.syrefen.badges.BadgeService
import com.syrefen.courses.CoursesComposables
import com.syrefen.courses.CoursesContract
import com.syrefen.courses.CoursesModel
import com.syrefen.courses.`CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$factoryOf$1`
import com.syrefen.courses.`CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$factoryOf$2`
import com.syrefen.courses.`CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$singleOf$1`
import com.syrefen.courses.`CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$viewModelOf$default$1`
import com.syrefen.courses.`CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$viewModelOf$default$2`
import com.syrefen.courses.CoursesRepository
import com.syrefen.courses.CoursesViewModel
import com.syrefen.courses.dashboard.CoursesRouter
import com.syrefen.courses.dashboard.DashboardCoursesRouter
import com.syrefen.courses.dashboard.DashboardCoursesViewModel
import com.syrefen.dashboard.DashboardComposables
import com.syrefen.dashboard.DashboardConfigProvider
import com.syrefen.dashboard.DashboardFeature
import com.syrefen.dashboard.`DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$factoryOf$1`
import com.syrefen.dashboard.`DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$factoryOf$2`
import com.syrefen.dashboard.`DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$viewModelOf$default$1`
import com.syrefen.dashboard.`DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$viewModelOf$default$2`
import com.syrefen.dashboard.main.DashboardState
import com.syrefen.dashboard.main.DashboardViewModel
import com.syrefen.dashboard.rating.DashboardRatingViewModel
import com.syrefen.dashboard.rating.RatingDependencies
import com.syrefen.dashboard.rating.RatingMarker
import com.syrefen.view.dispatchBackPressed
import com.syrefen.view.fadeInWithDefaults
import com.google.android.gms.internal.mlkit_vision_barcode.J5_2

import dashboardblocks.DashboardFeatureDefinition

import kotlin.reflect.KClass

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.registry.ScopeRegistry

/**
 * Function object whose behaviour is selected by [caseId]: Koin module and option builders,
 * Room queries and small view callbacks.
 */
public class SwitchLambda(
    val caseId: Int,
) : (Any?) -> Any? {
    /**
     * Returns the branch result, which is Unit for branches that act only by side effect, so a
     * caller must know which caseId it holds to use the result. A caseId outside 0 to 28 is not
     * rejected: it falls into the else branch.
     */
    override fun invoke(param: Any?): Any? {
        return when (caseId) {
            0 -> {
                // The cast only checks the argument type. The string itself is unused, and the
                // same AuthResponse.Unknown serializer comes back for any input.
                param as String
                AuthResponse.Unknown.serializer()
            }
            1 -> {
                // Registers seven singletons in the root scope, each with no qualifier and no
                // secondary types. Each definition is passed with the module to H_2.y, and the
                // result of that call is what may be queued as eager.
                val module = param as Module
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val dataSourceFactory = H_2.y(
                    BeanDefinition(rootScopeQualifier, AppDataSource::class, null, ApiSwitchLambda(15), kind, secondaryTypes),
                    module,
                )
                // Read once for all seven definitions. When the module is createdAtStart, every
                // singleton here goes into eagerInstances, so Koin builds it at startup rather
                // than on first lookup.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(dataSourceFactory)
                }
                val appPreferencesFactory = H_2.y(
                    BeanDefinition(rootScopeQualifier, AppPreferences::class, null, ApiSwitchLambda(16), kind, secondaryTypes),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(appPreferencesFactory)
                }
                val settingsFactory = H_2.y(
                    BeanDefinition(rootScopeQualifier, AppSettings::class, null, ApiSwitchLambda(17), kind, secondaryTypes),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val navigatorFactory = H_2.y(
                    BeanDefinition(rootScopeQualifier, Navigator::class, null, ApiSwitchLambda(18), kind, secondaryTypes),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(navigatorFactory)
                }
                val resourcesFactory = H_2.y(
                    BeanDefinition(rootScopeQualifier, ResourceRepository::class, null, ApiSwitchLambda(19), kind, secondaryTypes),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(resourcesFactory)
                }
                val preferencesFactory = H_2.y(
                    BeanDefinition(rootScopeQualifier, Preferences::class, null, ApiSwitchLambda(20), kind, secondaryTypes),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(preferencesFactory)
                }
                // The six definitions above use ApiSwitchLambda cases 15 to 20 as their creation
                // lambdas; the presenter uses a separate class instance instead.
                val presenterFactory = H_2.y(
                    BeanDefinition(
                        rootScopeQualifier,
                        ChatMessagesPresenter::class,
                        null,
                        `AppServicesModuleKt$koinModuleAppServices$lambda$6$$inlined$singleOf$default$1`(),
                        kind,
                        secondaryTypes,
                    ),
                    module,
                )
                if (createdAtStart) {
                    module.eagerInstances.add(presenterFactory)
                }
                Unit
            }
            2 -> {
                // Only a type check: a non-InputType argument throws, and anything else yields
                // Unit.
                val e = param as LoginInput.InputType
                Unit
            }
            3 -> {
                val connection = param as SQLiteConnection
                // Selects the profile of the auth_history row with the newest access_time. Because
                // of LIMIT 1, at most one step is needed.
                val statement = connection.prepare("SELECT profile_id FROM auth_history ORDER BY access_time DESC LIMIT 1")
                try {
                    // Yields null both for an empty table and for a NULL profile_id in the newest
                    // row, so callers cannot tell these apart. Otherwise it yields a boxed Long.
                    if (statement.step()) {
                        if (statement.isNull(0)) null else statement.getLong(0)
                    } else {
                        null
                    }
                } finally {
                    // Closing in finally releases the prepared statement even when step or a
                    // getter throws.
                    statement.close()
                }
            }
            4 -> {
                val definition = param as BeanDefinition<*>
                // Option callback that appends BadgeService. The plus operator builds a new list
                // that replaces the property, so the previous list object is left unchanged.
                definition.secondaryTypes = definition.secondaryTypes + BadgeService::class
                Unit
            }
            5 -> {
                val imageView = param as ImageView
                // GONE removes the image from layout as well as hiding it, unlike INVISIBLE, which
                // keeps its space.
                imageView.visibility = View.GONE
                Unit
            }
            6 -> {
                val view = param as View
                view.dispatchBackPressed()
                Unit
            }
            7 -> {
                // Wraps the text in single quotes without escaping quotes inside it: abc becomes
                // 'abc', and it's becomes 'it's'.
                val it = param as String
                "'$it'"
            }
            8 -> {
                // Same quoting as case 7.
                val it = param as String
                "'$it'"
            }
            9 -> {
                val connection = param as SQLiteConnection
                // The key is bound as parameter 1, since SQLite parameter indices start at 1,
                // instead of being written into the SQL. The newlines and spaces around the SQL
                // text do not affect the query.
                val statement = connection.prepare("\n    SELECT value\n    FROM settings\n    WHERE `key` = ?\n    ")
                try {
                    statement.bindText(1, "FileUpload_MaxFileSize")
                    if (statement.step()) {
                        // Returns the stored value as text, or null when no row has this key or
                        // its value is NULL. Any conversion of the text into a size is left to the
                        // caller.
                        if (statement.isNull(0)) null else statement.getText(0)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            10 -> {
                val connection = param as SQLiteConnection
                // There is no WHERE or ORDER BY, and only the first row stepped is read. If the
                // table held several rows, this query does not fix which one is returned.
                val statement = connection.prepare("\n    SELECT version\n    FROM settingsVersion\n    ")
                try {
                    if (statement.step()) {
                        // Yields null for an empty table or a NULL version; otherwise the version
                        // is returned as a Long.
                        if (statement.isNull(0)) null else statement.getLong(0)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            11 -> {
                val view = param as ImageView
                // Cases 11 to 14 behave identically: each runs fadeInWithDefaults on the ImageView
                // and returns Unit.
                view.fadeInWithDefaults()
                Unit
            }
            12 -> {
                val view = param as ImageView
                view.fadeInWithDefaults()
                Unit
            }
            13 -> {
                val view = param as ImageView
                view.fadeInWithDefaults()
                Unit
            }
            14 -> {
                val view = param as ImageView
                view.fadeInWithDefaults()
                Unit
            }
            // Identity: returns the argument unchanged, including null.
            15 -> param
            16 -> {
                // Only checks that param is a TextView and does nothing with it.
                val v = param as TextView
                Unit
            }
            17 -> {
                // Returns the same CharSequence. A null argument fails this non-null cast instead
                // of passing through as it does in case 15.
                val id = param as CharSequence
                id
            }
            18 -> {
                // Builds the courses module in the root scope: one singleton repository, two plain
                // factories, two view models and a DashboardFeature for the Courses block. The
                // option callbacks for the first three are the SwitchLambda instances for cases
                // 19, 20 and 21.
                val module = param as Module
                val repositoryOptions = SwitchLambda(19)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val repositoryFactory = H_2.y(
                    BeanDefinition(
                        rootScopeQualifier,
                        CoursesRepository::class,
                        null,
                        `CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$singleOf$1`(),
                        kind,
                        secondaryTypes,
                    ),
                    module,
                )
                // Only this singleton can become eager. None of the factory definitions below is
                // ever added to eagerInstances.
                if (module._createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                val repositoryDefinition = repositoryFactory.beanDefinition
                // Captured before the options run, so that a qualifier change can be detected.
                // Cases 19 to 21 touch only secondaryTypes, so the re-index check below stays
                // false for them.
                val repositoryQualifier = repositoryDefinition.qualifier
                repositoryOptions(repositoryDefinition)
                // Indexes the factory again under its primary type, so that the changed qualifier
                // becomes part of its key.
                if (repositoryDefinition.qualifier != repositoryQualifier) {
                    module.indexPrimaryType(repositoryFactory)
                }
                // Worked case: after case 19 runs, secondaryTypes is [DashboardFeatureContract].
                // That gives exactly one saveMapping call, which maps J5_2.b of that type, the
                // null qualifier and the root scope qualifier to the repository factory.
                if (repositoryDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in repositoryDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, repositoryDefinition.qualifier, repositoryDefinition.scopeQualifier),
                            repositoryFactory,
                        )
                    }
                }
                val modelOptions = SwitchLambda(20)
                val factoryKind = Kind.Factory
                val modelFactory = FactoryInstanceFactory(
                    BeanDefinition(
                        rootScopeQualifier,
                        CoursesModel::class,
                        null,
                        `CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$factoryOf$1`(),
                        factoryKind,
                        secondaryTypes,
                    ),
                )
                // Plain factories are indexed at once, before their options run, and build a new
                // instance on each lookup.
                module.indexPrimaryType(modelFactory)
                val modelDefinition = modelFactory.beanDefinition
                val modelQualifier = modelDefinition.qualifier
                // Case 20 appends CoursesContract, so the loop below saves one extra mapping to
                // the model factory.
                modelOptions(modelDefinition)
                if (modelDefinition.qualifier != modelQualifier) {
                    module.indexPrimaryType(modelFactory)
                }
                if (modelDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in modelDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, modelDefinition.qualifier, modelDefinition.scopeQualifier),
                            modelFactory,
                        )
                    }
                }
                val routerOptions = SwitchLambda(21)
                val routerFactory = FactoryInstanceFactory(
                    BeanDefinition(
                        rootScopeQualifier,
                        DashboardCoursesRouter::class,
                        null,
                        `CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$factoryOf$2`(),
                        factoryKind,
                        secondaryTypes,
                    ),
                )
                module.indexPrimaryType(routerFactory)
                val routerDefinition = routerFactory.beanDefinition
                val routerQualifier = routerDefinition.qualifier
                // Case 21 appends CoursesRouter, giving one mapping to the router factory.
                routerOptions(routerDefinition)
                if (routerDefinition.qualifier != routerQualifier) {
                    module.indexPrimaryType(routerFactory)
                }
                if (routerDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in routerDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, routerDefinition.qualifier, routerDefinition.scopeQualifier),
                            routerFactory,
                        )
                    }
                }
                // Indexed with no options step, so this view model is reachable only under its own
                // class and has no secondary type.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootScopeQualifier,
                            CoursesViewModel::class,
                            null,
                            `CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$viewModelOf$default$1`(),
                            factoryKind,
                            secondaryTypes,
                        ),
                    ),
                )
                // Handed to H_2.F together with the module, rather than being indexed directly as
                // the line above does.
                H_2.F(
                    BeanDefinition(
                        rootScopeQualifier,
                        DashboardCoursesViewModel::class,
                        null,
                        `CoursesModuleKt$koinModuleCourses$lambda$7$$inlined$viewModelOf$default$2`(),
                        factoryKind,
                        secondaryTypes,
                    ),
                    module,
                )
                val content = CoursesComposables.blockContent
                // Qualified by the Courses block type, so this DashboardFeature gets a key
                // distinct from other DashboardFeature definitions, such as the Rating one in case
                // 23. Its creation lambda is DashboardFeatureDefinition(1).
                H_2.F(
                    BeanDefinition(
                        rootScopeQualifier,
                        DashboardFeature::class,
                        TypeQualifier(DashboardBlock.Courses::class),
                        DashboardFeatureDefinition(1),
                        factoryKind,
                        secondaryTypes,
                    ),
                    module,
                )
                Unit
            }
            19 -> {
                // Repository option used by case 18: appends DashboardFeatureContract as a
                // secondary type.
                val definition = param as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + DashboardFeatureContract::class
                Unit
            }
            20 -> {
                // Model option used by case 18: appends CoursesContract.
                val definition = param as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + CoursesContract::class
                Unit
            }
            21 -> {
                // Router option used by case 18: appends CoursesRouter.
                val definition = param as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + CoursesRouter::class
                Unit
            }
            22 -> {
                // Only checks that param is a DrawScope; it draws nothing.
                val it = param as DrawScope
                Unit
            }
            23 -> {
                // Builds the dashboard module in the same order and pattern as case 18. The
                // difference is that every definition here, including the config provider, is a
                // Factory, so no eagerInstances step appears at all.
                val module = param as Module
                val configOptions = SwitchLambda(24)
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val configFactory = FactoryInstanceFactory(
                    BeanDefinition(
                        rootScopeQualifier,
                        DashboardConfigProvider::class,
                        null,
                        `DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$factoryOf$1`(),
                        kind,
                        secondaryTypes,
                    ),
                )
                module.indexPrimaryType(configFactory)
                val configDefinition = configFactory.beanDefinition
                val configQualifier = configDefinition.qualifier
                // Case 24 appends ConfigSource, so after this step the loop saves one secondary
                // mapping for the config provider.
                configOptions(configDefinition)
                if (configDefinition.qualifier != configQualifier) {
                    module.indexPrimaryType(configFactory)
                }
                if (configDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in configDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, configDefinition.qualifier, configDefinition.scopeQualifier),
                            configFactory,
                        )
                    }
                }
                val ratingOptions = SwitchLambda(25)
                val ratingFactory = FactoryInstanceFactory(
                    BeanDefinition(
                        rootScopeQualifier,
                        RatingDependencies::class,
                        null,
                        `DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$factoryOf$2`(),
                        kind,
                        secondaryTypes,
                    ),
                )
                module.indexPrimaryType(ratingFactory)
                val ratingDefinition = ratingFactory.beanDefinition
                val ratingQualifier = ratingDefinition.qualifier
                // Case 25 appends RatingMarker, giving one mapping to the rating factory.
                ratingOptions(ratingDefinition)
                if (ratingDefinition.qualifier != ratingQualifier) {
                    module.indexPrimaryType(ratingFactory)
                }
                if (ratingDefinition.secondaryTypes.isNotEmpty()) {
                    for (type in ratingDefinition.secondaryTypes) {
                        module.saveMapping(
                            J5_2.b(type, ratingDefinition.qualifier, ratingDefinition.scopeQualifier),
                            ratingFactory,
                        )
                    }
                }
                // Like CoursesViewModel in case 18, this is indexed directly, with no options and
                // no secondary types.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(
                            rootScopeQualifier,
                            DashboardViewModel::class,
                            null,
                            `DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$viewModelOf$default$1`(),
                            kind,
                            secondaryTypes,
                        ),
                    ),
                )
                H_2.F(
                    BeanDefinition(
                        rootScopeQualifier,
                        DashboardRatingViewModel::class,
                        null,
                        `DashboardModuleKt$koinModuleDashboard$lambda$5$$inlined$viewModelOf$default$2`(),
                        kind,
                        secondaryTypes,
                    ),
                    module,
                )
                val content = DashboardComposables.blockContent
                // Rating block qualifier. Together with the Courses qualifier in case 18, it lets
                // two DashboardFeature bindings coexist, each resolved by its block type. Its
                // creation lambda is DashboardFeatureDefinition(2).
                H_2.F(
                    BeanDefinition(
                        rootScopeQualifier,
                        DashboardFeature::class,
                        TypeQualifier(DashboardBlock.Rating::class),
                        DashboardFeatureDefinition(2),
                        kind,
                        secondaryTypes,
                    ),
                    module,
                )
                Unit
            }
            24 -> {
                val definition = param as BeanDefinition<*>
                // Config option used by case 23: appends ConfigSource.
                definition.secondaryTypes = definition.secondaryTypes + ConfigSource::class
                Unit
            }
            25 -> {
                val definition = param as BeanDefinition<*>
                // Rating option used by case 23: appends RatingMarker.
                definition.secondaryTypes = definition.secondaryTypes + RatingMarker::class
                Unit
            }
            26 -> {
                val model = param as DashboardState
                // Returns the runtime class of the given state. For an instance of a subclass,
                // this is that subclass, not DashboardState itself.
                model::class
            }
            27 -> {
                // The cast only checks that param is a one-argument function. Its String parameter
                // type is erased at runtime, so a function expecting another type fails inside the
                // call instead of at the cast.
                @Suppress("UNCHECKED_CAST")
                val emit = param as (String) -> Any?
                emit("advertisementGroup")
                // The callback's return value is dropped.
                Unit
            }
            28 -> {
                // Identical to case 27: emits advertisementGroup.
                @Suppress("UNCHECKED_CAST")
                val emit = param as (String) -> Any?
                emit("advertisementGroup")
                Unit
            }
            else -> {
                // Reached for every caseId not listed above, including negative ones. It passes
                // advertisementLocation instead of advertisementGroup.
                @Suppress("UNCHECKED_CAST")
                val emit = param as (String) -> Any?
                emit("advertisementLocation")
                Unit
            }
        }
    }
}
