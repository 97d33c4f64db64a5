package fragment

import androidx.fragment.app.strictmode.FragmentStrictMode.Flag

/**
 * Holds the strict-mode flags that FragmentStrictModeChecker tests; DEFAULT has no flags and an
 * empty listener map.
 */
class StrictModePolicy(val flags: Set<Flag>, listenerMap: Map<*, *>) {
    init {
        LinkedHashMap<Any?, Any?>()
        listenerMap.entries
    }

    companion object {
        @JvmField
        val DEFAULT: StrictModePolicy = StrictModePolicy(emptySet(), emptyMap<Any?, Any?>())
    }
}
