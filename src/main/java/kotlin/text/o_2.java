package kotlin.text;

/**
 * Shrunk name of Kotlin's StringsKt facade, with the members the app's code calls: i is endsWith
 * (okio's resource file system keeps the names not ending in ".class"), p is replace.
 */
public final class o_2 {

    private o_2() {
    }

    /** StringsKt.endsWith(String, String, ignoreCase). */
    public static boolean i(String value, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(value, suffix, ignoreCase);
    }

    /** StringsKt.replace(String, oldValue, newValue), case-sensitive. */
    public static String p(String value, String oldValue, String newValue) {
        return StringsKt.replace(value, oldValue, newValue, false);
    }
}
