/*
 * Lets callers get a value either directly or through the suspending resolve.
 */
package app.state

sealed interface ValueSource {
    companion object
    suspend fun resolve(): Any?
    val value: Any?
}
