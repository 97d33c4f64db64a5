/*
 * Wraps a Locale so that equality, hash and text all go by its language tag, which makes two
 * locales with the same tag equal.
 */
package app.locale

import java.util.Locale

class LocaleHolder2(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleHolder2) return false
        if (this === other) return true
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
