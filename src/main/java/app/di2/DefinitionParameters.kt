package app.di2

import kotlin.reflect.KClass

/**
 * Definition parameters - used when resolving parametrized
 * dependencies
 */
open class DefinitionParameters(
    val _values: List<Any?> = ArrayList()
) {
    /**
     * Cursor for findNext; it stops at the last value instead of moving past the end.
     */
    private var index: Int = 0
    private val preferFirst: Boolean? = null

    /**
     * Returns the first value that is an instance of [clazz], or null.
     */
    fun findFirst(clazz: KClass<*>): Any? {
        return _values.firstOrNull { clazz.isInstance(it) }
    }

    /**
     * Returns the value at the current index if it is an instance of [clazz],
     * and then moves the index on while it is not at the last value.
     */
    fun findNext(clazz: KClass<*>): Any? {
        // A value of another type returns null and leaves the index where it is.
        return _values[index].takeIf { clazz.isInstance(it) }?.also {
            if (index < _values.lastIndex) {
                index++
            }
        }
    }

    open fun find(clazz: KClass<*>): Any? {
        // Checked first because findNext would index past the end of an empty list.
        return if (_values.isEmpty()) {
            null
        } else if (preferFirst == null) {
            // With no preference, the value at the cursor wins, falling back to the first match
            // anywhere.
            findNext(clazz) ?: findFirst(clazz)
        } else {
            if (preferFirst == true) {
                findNext(clazz)
            } else {
                findFirst(clazz)
            }
        }
    }

    override fun toString(): String = "DefinitionParameters" + _values.toList()
}
