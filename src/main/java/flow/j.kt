package flow

import com.syrefen.flow.ViewKey
import scopes.ScopeConfig

/**
 * A screen key that comes in animated and keeps services in its Flow scope, as [ScopedKey] does:
 * [scope] names each ([ScopedKeyServices] binds them).
 */
interface j : ViewKey {
    fun isAnimated(): Boolean

    fun scope(): ScopeConfig
}
