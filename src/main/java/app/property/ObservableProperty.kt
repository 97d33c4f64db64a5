/*
 * Holds one value for a property delegate and lets subclasses veto or react to each write.
 * setValue asks beforeChange first, stores the new value only if it returns true, then calls
 * afterChange with the old and new values.
 */
package app.property

import app.reflect.PropertyReference

abstract class ObservableProperty(
    private var value: Any?
) : PropertyDelegate {

    open fun beforeChange(
        property: PropertyReference,
        oldValue: Any?,
        newValue: Any?
    ): Boolean = true

    abstract fun afterChange(
        property: PropertyReference,
        oldValue: Any?,
        newValue: Any?
    )

    override fun getValue(
        thisRef: Any?,
        property: PropertyReference
    ): Any? = this.value

    override fun setValue(
        thisRef: Any?,
        property: PropertyReference,
        value: Any?
    ) {
        val oldValue = this.value
        // A vetoed write leaves the value as it was and skips afterChange. Writing an equal value
        // still runs both hooks.
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
