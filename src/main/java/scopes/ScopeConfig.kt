package scopes

import countrycode.CountryCode
import countrycode.CountryCodeScope

/**
 * The services of a screen's Flow scope, each type under its name (CountryCodeScope under
 * "country-code-scope", ...).
 */
class ScopeConfig(val services: Map<Class<*>, String>) {

    /** A new service of [type]: for CountryCodeScope, the country code chosen on the screen. */
    fun create(type: Class<*>): Any = when (type) {
        CountryCodeScope::class.java -> CountryCode()
        else -> error("No service of $type")
    }
}
