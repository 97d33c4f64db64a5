package com.syrefen.ui.dynamic

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import androidx.collection.L_2
import androidx.collection.p_2
import com.syrefen.Theme
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.EventStrings
import com.syrefen.app.AppDataSource
import com.syrefen.app.AppStore
import com.syrefen.app.DefaultAppStore
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.tracks.details.components.ViewColorBinder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import logging.Logger
import viewattributes.AttributeApplier
import app.tasks2.AttachStateListener
import java.util.WeakHashMap
import kotlin.reflect.KClass
import com.syrefen.createMainScope

/**
 * Class handling dynamic UI values.
 *
 * It processes the custom XML attributes of dynamic views and applies their values. It also keeps the
 * values of attached views up to date when the external data changes. Views are kept as keys of weak maps.
 *
 * There is a map of values for each view where the key is an attribute ID, the value is an attribute value.
 * We use a special map SparseIntArray needed to keep both values in Int data type without boxing or unboxing.
 *
 * @param host application scope whose state flow drives the dynamic values.
 * @param defaultStyles map where a key is a view class and the value is a default style resource ID used
 * when the attributes of a view of that class are obtained.
 */
public class DynamicValuesManager(
    val host: AppStore,
    val dataSource: AppDataSource,
    val eventSource: EventsRepository,
    val eventStore: EventDetailsSource,
    val eventProvider: TokenSource,
    val defaultStyles: Map<KClass<out View>, Int>
) : AttributeApplier {

    /**
     * Stays null until the first config emission after start().
     */
    var appConfig: AppDataSource.State? = null

    /**
     * Stays null until the first settings emission after start().
     */
    var eventSettings: EventSettings? = null

    /**
     * Stays null until the first strings emission after start().
     */
    var eventStrings: EventStrings? = null

    // Map of attribute ID -> value type -> binding of a value provider and a view transformer.
    // Value type 0 is bound to the default spec, which keeps the value set from XML.
    val transformers: L_2<L_2<TransformerBinding>>

    init {
        val theme = Theme.Light
        val bindings = L_2<L_2<TransformerBinding>>()
        // Providers of the values for the value types 1 to 4.
        val firstProvider = SettingsValueProvider(this, 0)
        val secondProvider = SettingsValueProvider(this, 1)
        val thirdProvider = SettingsValueProvider(this, 2)
        val fourthProvider = SettingsValueProvider(this, 3)
        val defaultSpec = DynamicDefaults.defaultSpec
        bindings.d(2130969070, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, TransformerBackgroundColor))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(3)))
            d(3, TransformerBinding(thirdProvider, TransformerBackgroundColor))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(3)))
        })
        bindings.d(2130969084, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(20)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(19)))
            d(3, TransformerBinding(thirdProvider, ViewColorBinder(20)))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(19)))
        })
        bindings.d(2130969085, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(18)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(17)))
            d(3, TransformerBinding(thirdProvider, ViewColorBinder(18)))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(17)))
        })
        bindings.d(2130969077, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(8)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(7)))
            d(3, TransformerBinding(thirdProvider, ViewColorBinder(8)))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(7)))
        })
        bindings.d(2130969071, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, TransformerBackgroundTint))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(4)))
            d(3, TransformerBinding(thirdProvider, TransformerBackgroundTint))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(4)))
        })
        bindings.d(2130969075, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(6)))
            d(2, TransformerBinding(secondProvider, TransformerCompoundDrawableKt.transformerCompoundDrawableTintTheme()))
            d(3, TransformerBinding(thirdProvider, ViewColorBinder(6)))
            d(4, TransformerBinding(fourthProvider, TransformerCompoundDrawableKt.transformerCompoundDrawableTintTheme()))
        })
        bindings.d(2130969079, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(10)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(9)))
            d(3, TransformerBinding(thirdProvider, ViewColorBinder(10)))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(9)))
        })
        bindings.d(2130969081, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(11)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(16)))
            d(3, TransformerBinding(thirdProvider, ViewColorBinder(11)))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(16)))
        })
        // Only value types 1 and 2 are bound here. Types 3 and 4 find no binding, so a view asking
        // for them keeps its XML value.
        bindings.d(2130969082, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(12)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(13)))
        })
        bindings.d(2130969080, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(15)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(14)))
        })
        bindings.d(2130969087, L_2<TransformerBinding>(5).apply {
            d(0, defaultSpec)
            d(1, TransformerBinding(firstProvider, ViewColorBinder(23)))
            d(2, TransformerBinding(secondProvider, ViewColorBinder(22)))
            d(3, TransformerBinding(thirdProvider, ViewColorBinder(23)))
            d(4, TransformerBinding(fourthProvider, ViewColorBinder(22)))
        })
        // Capacity 10 because this attribute also uses value types 5 and 6, each with its own
        // provider, unlike the shared providers above.
        bindings.d(2130969083, L_2<TransformerBinding>(10).apply {
            // One transformer shared by all value types of this attribute.
            val sharedTransformer = ViewColorBinder(21)
            d(0, defaultSpec)
            d(1, TransformerBinding(SettingsValueProvider(this@DynamicValuesManager, 4), sharedTransformer))
            d(2, TransformerBinding(SettingsValueProvider(this@DynamicValuesManager, 5), sharedTransformer))
            d(3, TransformerBinding(SettingsValueProvider(this@DynamicValuesManager, 6), sharedTransformer))
            d(4, TransformerBinding(SettingsValueProvider(this@DynamicValuesManager, 7), sharedTransformer))
            // Type 6 uses provider index 8 and type 5 uses index 9. Entries are looked up by key,
            // so the order they are added in has no effect.
            d(6, TransformerBinding(SettingsValueProvider(this@DynamicValuesManager, 8), sharedTransformer))
            d(5, TransformerBinding(SettingsValueProvider(this@DynamicValuesManager, 9), sharedTransformer))
        })
        transformers = bindings
    }

    // Scope object to launch the async jobs.
    val scope = createMainScope()

    // Views with dynamic attributes and their attribute values.
    val attachedViews: WeakHashMap<View, SparseIntArray> = WeakHashMap()

    // The map of custom view transformers what have preference over the default ones to process the view value.
    val viewTransformers: WeakHashMap<View, L_2<Function2<View, *, Unit>>> = WeakHashMap()

    /**
     * Keyed by class name, so every view naming the same class shares one setter instance.
     */
    val setterCache = p_2<String, Function2<View, *, Unit>>(10)

    val attachStateListener = AttachStateListener(this, 1)

    override fun applyAttributes(view: View, attributes: AttributeSet) {
        // A style ID of 0 means no default style is used for this view class.
        val styleId: Int = defaultStyles[view::class] ?: 0
        val context: Context = view.context
        // The first argument of each getInt/getString call below is a position in
        // DynamicAttributeIds.attributeIds, not an attribute ID.
        val array: TypedArray = context.obtainStyledAttributes(attributes, DynamicAttributeIds.attributeIds, 0, styleId)
        val valuesArray = SparseIntArray()
        val customSetters = L_2<Function2<View, *, Unit>>()

        // Collects the attributes that have a value greater than zero, with their custom setters if any.
        array.getInt(0, 0).let {
            // Zero or negative means the attribute is not dynamic. Value type 0 is the default
            // spec, so it is never stored.
            if (it > 0) {
                valuesArray.put(2130969070, it)
                // The custom setter name is read only when the matching value is set, so a setter
                // without a value is ignored.
                val valueProvider: Function2<View, *, Unit>? = createSetter(array.getString(3))
                if (valueProvider != null) {
                    customSetters.d(2130969070, valueProvider)
                }
            }
        }
        array.getInt(13, 0).let {
            if (it > 0) {
                valuesArray.put(2130969084, it)
                val provider: Function2<View, *, Unit>? = createSetter(array.getString(15))
                if (provider != null) {
                    customSetters.d(2130969084, provider)
                }
            }
        }
        // Attributes with no setter name index take no custom setter.
        array.getInt(14, 0).let {
            if (it > 0) {
                valuesArray.put(2130969085, it)
            }
        }
        array.getInt(6, 0).let {
            if (it > 0) {
                valuesArray.put(2130969077, it)
                createSetter(array.getString(7))?.let { setter ->
                    customSetters.d(2130969077, setter)
                }
            }
        }
        array.getInt(1, 0).let {
            if (it > 0) {
                valuesArray.put(2130969071, it)
                createSetter(array.getString(2))?.let { setter ->
                    customSetters.d(2130969071, setter)
                }
            }
        }
        array.getInt(4, 0).let {
            if (it > 0) {
                valuesArray.put(2130969075, it)
                createSetter(array.getString(5))?.let { setter ->
                    customSetters.d(2130969075, setter)
                }
            }
        }
        array.getInt(8, 0).let {
            if (it > 0) {
                valuesArray.put(2130969079, it)
            }
        }
        array.getInt(10, 0).let {
            if (it > 0) {
                valuesArray.put(2130969081, it)
            }
        }
        array.getInt(11, 0).let {
            if (it > 0) {
                valuesArray.put(2130969082, it)
            }
        }
        array.getInt(9, 0).let {
            if (it > 0) {
                valuesArray.put(2130969080, it)
            }
        }
        array.getInt(16, 0).let {
            if (it > 0) {
                valuesArray.put(2130969087, it)
            }
        }
        array.getInt(12, 0).let {
            if (it > 0) {
                valuesArray.put(2130969083, it)
            }
        }
        // We apply attached listener only when there are some attributes included
        // Views are keys of a WeakHashMap, so they are not kept from being collected.
        if (valuesArray.size() > 0) {
            // A view that is processed again gets its stored values replaced, not merged.
            attachedViews[view] = valuesArray
            view.addOnAttachStateChangeListener(attachStateListener)
        }
        // Put the view custom setters into a cache
        if (customSetters.w > 0) {
            viewTransformers[view] = customSetters
        }
        // Update the values of a view immediately
        applyValues(view, valuesArray)
        // Recycle the TypedArray
        array.recycle()
    }

    // Creates the custom setter by its class name using reflection, cached by the name
    fun createSetter(customTextSetter: String?): Function2<View, *, Unit>? {
        if (customTextSetter == null) {
            return null
        }

        // Only successful setters are cached. An invalid name is looked up and logged again on
        // every view that uses it.
        return setterCache.get(customTextSetter) ?: try {
            // The class needs a no-arg constructor. The cast is unchecked, so a wrong type fails
            // later, when the setter is called.
            val setter = Class.forName(customTextSetter).getDeclaredConstructor().newInstance() as Function2<View, *, Unit>
            setterCache.put(customTextSetter, setter)
            setter
        }
        catch (e: Throwable) {
            // When an invalid name is used
            Logger.log("DynamicUi", 5, "Unable to create a custom setter for name '$customTextSetter'", e)
            null
        }
    }

    internal fun refreshAttachedViews() {
        attachedViews.forEach { (v, u) ->
            if (v.isAttachedToWindow) {
                applyValues(v, u)
            }
        }
    }

    // Refreshes the attached views whenever the dynamic data changes.
    @OptIn(ExperimentalCoroutinesApi::class)
    fun start() {
        // Throws ClassCastException if the host is any other AppHost.
        val hostImpl = host as DefaultAppStore
        val states = hostImpl.states
        // flatMapLatest drops the previous settings flow whenever the host state emits, so only
        // the current state's settings are applied.
        states.flatMapLatest { eventStore.settings }
            .onCompletion { }
            .onEach { settings ->
                eventSettings = settings
                // Each of the three flows refreshes all attached views on its own. One change
                // elsewhere re-applies every attribute.
                refreshAttachedViews()
            }
            .launchIn(scope)
        states.flatMapLatest { eventStore.strings }
            .onCompletion { }
            .onEach { strings ->
                eventStrings = strings
                refreshAttachedViews()
            }
            .launchIn(scope)
        dataSource.observeState()
            .onCompletion { }
            .onEach { config ->
                appConfig = config
                refreshAttachedViews()
            }
            .launchIn(scope)
    }

    // Applies the value of each attribute; a custom setter of the view has preference over the default transformer.
    @Suppress("UNCHECKED_CAST")
    fun applyValues(view: View, valuesArray: SparseIntArray) {
        val customSetters: L_2<Function2<View, *, Unit>>? = viewTransformers[view]
        for (index in 0 until valuesArray.size()) {
            val entry = valuesArray.keyAt(index)
            val specId = valuesArray.valueAt(index)
            // Attributes with no bindings or no entry in DynamicAttributeMap are skipped, so a
            // value can be stored for a view yet never applied.
            val transformerRef = transformers.c(entry) ?: continue
            val attributes = DynamicAttributeMap.attributeSets.c(entry) ?: continue
            val viewTransformer = customSetters?.c(entry) as? Function2<View, Any, Unit>
            for (valueType in attributes) {
                // The stored value is the value type picked in XML, and only the binding for that
                // type is applied. A value type not listed in the attribute set does nothing.
                if (specId == valueType) {
                    val transformerEntry: TransformerBinding? = transformerRef.c(valueType)
                    // Transform only if there is a valid provider, otherwise use the values set from xml
                    if (transformerEntry != DynamicDefaults.defaultSpec) {
                        // A custom setter replaces only the transformer. The value still comes
                        // from the binding's provider, and a missing binding or a null value
                        // leaves the view unchanged.
                        if (viewTransformer != null) {
                            if (transformerEntry != null) {
                                val value = transformerEntry.valueProvider?.invoke()
                                if (value != null) {
                                    viewTransformer(view, value)
                                }
                            }
                        } else if (transformerEntry != null) {
                            val transformer = transformerEntry.transformer as Function2<View, Any, Any?>
                            val value = transformerEntry.valueProvider?.invoke()
                            if (value != null) {
                                transformer(view, value)
                            }
                        }
                    }
                }
            }
        }
    }
}
