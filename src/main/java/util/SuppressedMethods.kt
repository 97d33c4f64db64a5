package util

import java.lang.reflect.Method

/**
 * Holds the lookup once per class load, so callers can check for null instead of searching
 * Throwable's methods each time.
 */
internal abstract class SuppressedMethods {
    companion object {
        /**
         * `Throwable.addSuppressed(Throwable)` if it's available on this VM.
         */
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val allMethods: Array<out Method> = Throwable::class.java.methods
            var add: Method? = null

            for (method in allMethods) {
                // Only the overload taking exactly one Throwable counts; the first match ends the
                // loop, and addSuppressedMethod stays null when none exists.
                if (method.name == "addSuppressed") {
                    val parameters = method.parameterTypes
                    if (parameters.size == 1 && parameters[0] == Throwable::class.java) {
                        add = method
                        break
                    }
                }
            }

            addSuppressedMethod = add

            // getSuppressed is searched for as well, but the result is not kept
            allMethods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
