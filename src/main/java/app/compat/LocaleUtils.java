/*
 * Moves locale settings between platform Configuration and LocaleList objects and
 * LocaleListCompat. Every conversion round-trips through a comma-joined language-tag string.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

import com.google.android.gms.internal.measurement.y1_2;

import locale.LocaleListCompat;

public abstract class LocaleUtils {
    /**
     * Reads the first configuration's locales only to compare them. When y1_2.A finds them
     * matching the second's, the target is left alone. Otherwise both the LocaleList and the
     * legacy single locale field are copied from the second configuration into the third.
     */
    public static void syncLocales(Configuration configuration, Configuration configuration2, Configuration configuration3) {
        LocaleList locales = configuration.getLocales();
        LocaleList locales2 = configuration2.getLocales();
        if (y1_2.A(locales2, locales)) {
            return;
        }
        configuration3.setLocales(locales2);
        // The deprecated locale field is set as well as setLocales, so code that still reads the
        // field sees the same primary locale.
        configuration3.locale = configuration2.locale;
    }

    public static LocaleListCompat getAppLocales(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setAppDefaultLocales(LocaleListCompat localeListCompat) {
        // This changes the process-wide default LocaleList, not just one configuration.
        LocaleList.setDefault(LocaleList.forLanguageTags(localeListCompat.locales.toLanguageTags()));
    }

    public static void applyAppLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        configuration.setLocales(LocaleList.forLanguageTags(localeListCompat.locales.toLanguageTags()));
    }
}
