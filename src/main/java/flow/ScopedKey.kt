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
 * Binds the services that a [ScopedKey]'s (or a [j]'s) scope names, each made when a key naming it
 * enters the history and shared by the keys that name it until the last of them leaves. Flow tears
 * a key's services down as soon as another screen covers it, so a service is kept while another key
 * of the [history] names it. The activity installs it: Flow.configure(...).addServicesFactory(ScopedKeyServices { history }).
 */
class ScopedKeyServices(private val history: () -> Iterable<Any> = { emptyList() }) : ServicesFactory() {

    /** Each named service with the number of keys in the history that name it: they share it. */
    private val shared = mutableMapOf<String, Pair<Any, Int>>()

    override fun bindServices(services: Services.Binder) {
        val key = services.getKey<Any>()
        val scope = (key as? ScopedKey)?.scope ?: (key as? j)?.scope() ?: return
        scope.services.forEach { (type, name) ->
            val (service, count) = shared[name] ?: (scope.create(type) to 0)
            shared[name] = service to count + 1
            services.bind(name, service)
        }
    }

    override fun tearDownServices(services: Services) {
        val key = services.getKey<Any>()
        val scope = scopeOf(key) ?: return
        scope.services.values.forEach { name ->
            val (service, count) = shared[name] ?: return@forEach
            if (count > 1) shared[name] = service to count - 1
            else if (runCatching { history() }.getOrDefault(emptyList()).any { it != key && name in scopeOf(it)?.services?.values.orEmpty() }) shared[name] = service to 0
            else shared.remove(name)
        }
    }

    private fun scopeOf(key: Any?) = (key as? ScopedKey)?.scope ?: (key as? j)?.scope()
}
