package scopes

import countrycode.CountryCode
import countrycode.CountryCodeScope
import com.syrefen.meetings.ui.IntervalStore
import com.syrefen.meetings.ui.MeetingsScope
import com.syrefen.meetings.ui.MeetingDetailsScopeModel

/**
 * The services of a screen's Flow scope, each type under its name (CountryCodeScope under
 * "country-code-scope", ...).
 */
class ScopeConfig(val services: Map<Class<*>, String>) {

    /** A new service of [type]: for CountryCodeScope, the country code chosen on the screen. */
    fun create(type: Class<*>): Any = when (type) {
        CountryCodeScope::class.java -> CountryCode()
        MeetingsScope::class.java -> IntervalStore()
        MeetingDetailsScopeModel::class.java -> MeetingDetailsScopeModel(null, MeetingDetailsScopeModel.Status.NEW)
        else -> error("No service of $type")
    }
}
