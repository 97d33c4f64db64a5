/*
 * Evaluates audience filter conditions against a string or a number, using three-valued logic.
 * Each method returns true or false when the condition can be decided, and null when the filter is
 * incomplete, has an unknown type, or holds a value that fails to parse. `evaluateLong` wraps a
 * long in a `BigDecimal` and passes it to `evaluateNumeric` with zero tolerance. `negate` applies
 * an optional inversion and keeps null as null, so an undecidable result stays undecidable.
 */
package app.measurement;

import app.checks.Checks;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.zzff$zzd$zza;
import com.google.android.gms.internal.measurement.zzff$zzf$zza;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class AudienceFilterEvaluator {
    public Boolean booleanResult;
    public final int filterType;
    public Long longResult;
    public a2_2 matchType;
    public Boolean negatedResult;
    public Long doubleResult;

    public AudienceFilterEvaluator(int i) {
        this.filterType = i;
    }

    public static Boolean evaluateLong(long value, t0_2 comparison) {
        try {
            return evaluateNumeric(new BigDecimal(value), comparison, 0.0d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean negate(Boolean bool, boolean negate) {
        if (bool == null) {
            return null;
        }
        // Flips the result only when `negate` is true. For example, true with negate set gives
        // false, and false with it set gives true.
        return bool.booleanValue() != negate;
    }

    public static Boolean evaluateString(String str, w0_2 filter, ServiceComponent serviceComponent) {
        Checks.notNull(filter);
        if (str == null) {
            return null;
        }
        // A filter without a known match type cannot be decided.
        if (filter.y() && filter.r() != zzff$zzf$zza.UNKNOWN_MATCH_TYPE) {
            zzff$zzf$zza initialType = filter.r();
            zzff$zzf$zza inList = zzff$zzf$zza.IN_LIST;
            if (initialType == inList) {
                // `IN_LIST` needs at least one list entry; every other type needs an expected
                // string.
                if (filter.q() == 0) {
                    return null;
                }
            } else if (!filter.x()) {
                return null;
            }
            zzff$zzf$zza type = filter.r();
            boolean caseSensitive = filter.v();
            zzff$zzf$zza regexp = zzff$zzf$zza.REGEXP;
            // Case-insensitive matching is done by uppercasing in `Locale.ENGLISH`. The expected
            // string is uppercased here only for the non-regex, non-list types. List entries are
            // uppercased just below, and `REGEXP` relies on pattern flags instead.
            String expected = (caseSensitive || type == regexp || type == inList) ? filter.t() : filter.t().toUpperCase(Locale.ENGLISH);
            // An empty list becomes null, so a later check for `IN_LIST` returns null.
            List<String> values = filter.q() == 0 ? null : filter.u();
            if (!caseSensitive && values != null) {
                ArrayList<String> upperCaseValues = new ArrayList<>(values.size());
                for (String item : values) {
                    upperCaseValues.add(item.toUpperCase(Locale.ENGLISH));
                }
                values = Collections.unmodifiableList(upperCaseValues);
            }
            String pattern = null;
            if (type == regexp) {
                pattern = expected;
            }
            if (type == inList ? values == null || values.isEmpty() : expected == null) {
                return null;
            }
            // The subject is uppercased in the same way. For example, "abc" with `BEGINS_WITH`
            // "ab" and case sensitivity off becomes "ABC".startsWith("AB"), which is true.
            if (!caseSensitive && type != regexp) {
                str = str.toUpperCase(Locale.ENGLISH);
            }
            switch (type) {
                case REGEXP:
                    if (pattern == null) {
                        return null;
                    }
                    try {
                        // 66 = CASE_INSENSITIVE | UNICODE_CASE
                        return Boolean.valueOf(Pattern.compile(pattern, caseSensitive ? 0 : 66).matcher(str).matches());
                    } catch (PatternSyntaxException unused) {
                        // An invalid pattern is logged as a warning and treated as undecidable
                        // rather than false.
                        serviceComponent.warningLog.logWithValue(pattern, "Invalid regular expression in REGEXP audience filter. expression");
                        return null;
                    }
                case BEGINS_WITH:
                    return Boolean.valueOf(str.startsWith(expected));
                case ENDS_WITH:
                    return Boolean.valueOf(str.endsWith(expected));
                case CONTAINS:
                    return Boolean.valueOf(str.contains(expected));
                case EXACT:
                    return Boolean.valueOf(str.equals(expected));
                case IN_LIST:
                    if (values == null) {
                        return null;
                    }
                    // The list test is an exact membership test after the same uppercasing;
                    // prefixes and substrings do not match.
                    return Boolean.valueOf(values.contains(str));
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * `d` is a tolerance that only the `EQUAL` comparison uses; a value of 0 means an exact
     * comparison.
     */
    public static Boolean evaluateNumeric(BigDecimal value, t0_2 comparison, double d) {
        BigDecimal lowerBound;
        BigDecimal threshold;
        BigDecimal upperBound;
        Checks.notNull(comparison);
        if (!comparison.w() || comparison.q() == zzff$zzd$zza.UNKNOWN_COMPARISON_TYPE) {
            return null;
        }
        // `BETWEEN` requires both bounds to be present; every other type requires a single
        // comparison value.
        if (comparison.q() == zzff$zzd$zza.BETWEEN) {
            if (!comparison.A() || !comparison.z()) {
                return null;
            }
        } else if (!comparison.x()) {
            return null;
        }
        zzff$zzd$zza type = comparison.q();
        if (comparison.q() == zzff$zzd$zza.BETWEEN) {
            // Each bound string must pass the `K1` check and parse as a `BigDecimal`; otherwise
            // the result is null.
            if (!com.google.android.gms.measurement.internal.c_2.K1(comparison.u()) || !com.google.android.gms.measurement.internal.c_2.K1(comparison.t())) {
                return null;
            }
            try {
                lowerBound = new BigDecimal(comparison.u());
                threshold = null;
                upperBound = new BigDecimal(comparison.t());
            } catch (NumberFormatException unused) {
                return null;
            }
        } else if (!com.google.android.gms.measurement.internal.c_2.K1(comparison.s())) {
            return null;
        } else {
            try {
                // For the non-`BETWEEN` types only `threshold` is set and both bounds stay null.
                BigDecimal parsed = new BigDecimal(comparison.s());
                threshold = parsed;
                upperBound = null;
                lowerBound = null;
            } catch (NumberFormatException unused2) {
                return null;
            }
        }
        if (type == zzff$zzd$zza.BETWEEN) {
            if (lowerBound == null) {
                return null;
            }
        } else if (threshold == null) {
            return null;
        }

        switch (type) {
            case LESS_THAN:
                if (threshold == null) {
                    return null;
                }
                return Boolean.valueOf(value.compareTo(threshold) < 0);
            case GREATER_THAN:
                if (threshold == null) {
                    return null;
                }
                return Boolean.valueOf(value.compareTo(threshold) > 0);
            case EQUAL:
                if (threshold == null) {
                    return null;
                }
                if (d != 0.0d) {
                    // With a tolerance, `EQUAL` becomes an open interval of width 2d on each side.
                    // For example, threshold 10 and d 0.5 give true for values strictly between 9
                    // and 11, and false for 9 and 11 themselves.
                    return Boolean.valueOf(value.compareTo(threshold.subtract(new BigDecimal(d).multiply(new BigDecimal(2)))) > 0 && value.compareTo(threshold.add(new BigDecimal(d).multiply(new BigDecimal(2)))) < 0);
                }
                // `compareTo` ignores scale, so 1.0 and 1.00 count as equal here, unlike with
                // `BigDecimal.equals`.
                return Boolean.valueOf(value.compareTo(threshold) == 0);
            case BETWEEN:
                if (lowerBound == null) {
                    return null;
                }
                // Both ends are inclusive. For example, bounds 1 and 5 give true for 1, 3 and 5,
                // and false for 5.01.
                return Boolean.valueOf(value.compareTo(lowerBound) >= 0 && value.compareTo(upperBound) <= 0);
            default:
                return null;
        }
    }
}
