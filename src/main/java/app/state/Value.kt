/*
 * Holds a ready value, which resolve returns without suspending.
 */
package app.state

data class Value(override val value: Any?) : ValueSource {
    override suspend fun resolve(): Any? = value
}
