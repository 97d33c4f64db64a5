package strings;

/**
 * The string building that the shrinker moved out of toString() and message code.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Appends a long and a suffix and returns the whole text. */
    public static String appendLong(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends a long and a suffix and returns the whole text. */
    public static String appendAndBuild(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Joins a prefix, a value and a suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
