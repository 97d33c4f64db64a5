/*
 * Gathers many unrelated one-argument functions behind one class, choosing the body by the index
 * fixed at construction. Some branches read one property or the KClass of the argument, one trims
 * text, some register Koin definitions on a module, and some add secondary types to a bean
 * definition. The argument is cast to whatever the branch expects, so each index must receive that
 * type.
 */
package com.syrefen.profile.ui.edit

import app.agenda.AgendaItem
import androidx.room.H_2
import com.syrefen.api.mobile.entities.Task
import com.syrefen.events.KoinDefinitions
import com.syrefen.profile.ui.notifications.NotificationSwitch
import com.syrefen.qr.profile.ProfileQrEvent
import com.syrefen.qr.profile.ProfileQrModuleViewModelOf
import com.syrefen.qr.profile.ProfileQrRepository
import com.syrefen.qr.profile.ProfileQrViewModel
import com.syrefen.richtext.RichTextBlock
import com.syrefen.richtext.RichTextNode
import com.syrefen.richtext.RichTextSource
import com.syrefen.richtext.StyledSpan
import com.syrefen.service.ServiceController
import com.syrefen.tasks.details.TaskDetailsEvent
import com.syrefen.tasks.list.TaskListEntry
import com.syrefen.tasks.list.TaskModel
import com.syrefen.time.TimeProvider
import com.syrefen.tracks.details.TrackDetailsState
import com.syrefen.tracks.list.TrackGroup
import com.syrefen.tracks.list.TrackListScreen
import core.ServiceSettings
import app.profile.fields.FieldView
import modules.ModuleDefinition
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import registry.RootQualifier
import kotlin.reflect.KClass

class EditProfileLambdaMapper(val index: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (index) {
        // Negated so it returns true for a field view that is not valid.
        0 -> !(o as FieldView).isValid()
        1 -> (o as FieldView).field
        2 -> (o as NotificationSwitch)::class
        3 -> {
            // Registers ProfileQrRepository as a root-scope singleton with no qualifier or
            // secondary types, then ProfileQrViewModel as a factory.
            val module = o as ModuleDefinition
            val definition = KoinDefinitions(21)
            val kind = Kind.Singleton
            val secondaryTypes = emptyList<KClass<*>>()
            val primaryType = ProfileQrRepository::class
            val rootQualifier = RootQualifier.rootScope
            val factory = H_2.y(BeanDefinition(rootQualifier, primaryType, null, definition, kind, secondaryTypes), module)
            // The singleton is queued for eager creation only when the module sets createdAtStart.
            if (module.createdAtStart) {
                module.eagerInstances.add(factory)
            }
            val viewModelDefinition = ProfileQrModuleViewModelOf()
            val viewModelType = ProfileQrViewModel::class
            H_2.F(BeanDefinition(rootQualifier, viewModelType, null, viewModelDefinition, Kind.Factory, secondaryTypes), module)
            Unit
        }
        4 -> (o as ProfileQrEvent)::class
        // Indexes 5, 11, 17, 19 and any above 25 ignore the argument and return Unit.
        5 -> Unit
        6 -> {
            var node = o as RichTextNode?
            if (node !is RichTextBlock) {
                if (node !is StyledSpan) {
                    throw NoWhenBranchMatchedException()
                }
                val text = node.text.trim()
                // Blank text spans are dropped
                node = if (text.length > 0) StyledSpan(text) else null
            }
            node
        }
        7 -> {
            val definition = o as BeanDefinition<*>
            // A new list is built, so existing secondary types are kept and RichTextSource is
            // appended, letting the bean also be resolved by that type.
            definition.secondaryTypes = definition.secondaryTypes + RichTextSource::class
            Unit
        }
        8 -> {
            val module = o as ModuleDefinition
            // Registers ServiceSettings and ServiceController as root-scope singletons, each from
            // its own definition.
            val definition = KoinDefinitions(24)
            val kind = Kind.Singleton
            val secondaryTypes = emptyList<KClass<*>>()
            val primaryType = ServiceSettings::class
            val rootQualifier = RootQualifier.rootScope
            val factory = H_2.y(BeanDefinition(rootQualifier, primaryType, null, definition, kind, secondaryTypes), module)
            if (module.createdAtStart) {
                module.eagerInstances.add(factory)
            }
            val serviceDefinition = KoinDefinitions(25)
            val serviceType = ServiceController::class
            val serviceFactory = H_2.y(BeanDefinition(rootQualifier, serviceType, null, serviceDefinition, kind, secondaryTypes), module)
            // Always created when the module is loaded
            module.eagerInstances.add(serviceFactory)
            Unit
        }
        9 -> (o as TaskDetailsEvent)::class
        // Only trailing newlines are removed: "a\n\n" gives "a", while trailing spaces stay.
        10 -> (o as CharSequence).trimEnd { it == '\n' }
        11 -> Unit
        12 -> (o as Task.Field).name
        13 -> (o as Task.Field).value
        14 -> (o as TaskListEntry)::class
        15 -> (o as TaskModel).id
        16 -> {
            val definition = o as BeanDefinition<*>
            // Same pattern as index 7, appending TimeProvider as an extra bound type.
            definition.secondaryTypes = definition.secondaryTypes + TimeProvider::class
            Unit
        }
        17 -> Unit
        18 -> (o as TrackDetailsState).id
        19 -> Unit
        20 -> (o as TrackGroup).id
        21 -> (o as TrackListScreen)::class
        22 -> (o as AgendaItem).id
        23 -> (o as AgendaItem).subtitle
        24 -> (o as AgendaItem).description
        25 -> (o as AgendaItem).title
        else -> Unit
    }

}
