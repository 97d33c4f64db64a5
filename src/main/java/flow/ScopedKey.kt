package flow

import scopes.ScopeConfig

/**
 * A key whose screen keeps services in its Flow scope while the key is in the history (such as the
 * country code chosen on it): [scope] names each. [ScopedKeyServices] binds them.
 */
interface ScopedKey {
    val scope: ScopeConfig
}

/**
 * Binds the services that a [ScopedKey]'s scope names, each made for the key when it enters the
 * history. The activity installs it: Flow.configure(...).addServicesFactory(ScopedKeyServices()).
 */
class ScopedKeyServices : ServicesFactory() {

    override fun bindServices(services: Services.Binder) {
        val key = services.getKey<Any>()
        if (key is ScopedKey) {
            key.scope.services.forEach { (type, name) -> services.bind(name, key.scope.create(type)) }
        }
    }
}
