package countrycode

/**
 * The type under which a screen's scope binds the country code chosen on it ("country-code-scope"),
 * shared with the country selector that the screen opens.
 */
class CountryCodeScope
