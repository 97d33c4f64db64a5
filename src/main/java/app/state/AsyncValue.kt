/*
 * Wraps a suspending getter. resolve runs it on every call, while reading value always throws,
 * telling the caller to configure SQLDelight for asynchronous use. Equality goes by the function
 * reference.
 */
package app.state

class AsyncValue(private val function: suspend () -> Any?) : ValueSource {

    override suspend fun resolve(): Any? = function()

    override val value: Any?
        get() = throw IllegalStateException(
            "The driver used with SQLDelight is asynchronous, so SQLDelight should be configured for\n" +
                "asynchronous usage:\n\n" +
                "sqldelight {\n" +
                "  databases {\n" +
                "    MyDatabase {\n" +
                "      generateAsync = true\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )

    override fun equals(other: Any?): Boolean = other is AsyncValue && function == other.function

    override fun hashCode(): Int = function.hashCode()

    override fun toString(): String = "AsyncValue(getter=$function)"
}
