package androidx.activity;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Shrunk name of the shrinker's class of outlined code and interface default methods, which it
 * placed in this package: each member is the library code it stands for (Compose's Updater and
 * node ends, ColumnScope.weight, LazyListScope.item, CameraX ReadableConfig's defaults, string
 * building).
 */
public final class c_2 {
    private c_2() {
    }

    /** ReadableConfig.containsOption(option). */
    public static boolean a(ReadableConfig config, Config.Option<?> option) {
        return config.getConfig().containsOption(option);
    }

    /**
     * ReadableConfig.findOptions(idStem, matcher) with the one id stem its only caller
     * (CaptureRequestOptions.Builder.from) passes.
     */
    public static void b(ReadableConfig config, Config.OptionMatcher matcher) {
        config.getConfig().findOptions("camera2.captureRequest.option.", matcher);
    }

    /** ReadableConfig.getOptionPriority(option). */
    public static Config.OptionPriority g(ReadableConfig config, Config.Option<?> option) {
        return config.getConfig().getOptionPriority(option);
    }

    /** ReadableConfig.getPriorities(option). */
    public static Set<Config.OptionPriority> i(ReadableConfig config, Config.Option<?> option) {
        return config.getConfig().getPriorities(option);
    }

    /** ReadableConfig.listOptions(). */
    public static Set<Config.Option<?>> q(ReadableConfig config) {
        return config.getConfig().listOptions();
    }

    /** ReadableConfig.retrieveOption(option). */
    public static <T> T r(ReadableConfig config, Config.Option<T> option) {
        return config.getConfig().retrieveOption(option);
    }

    /** ReadableConfig.retrieveOption(option, valueIfMissing). */
    public static <T> T s(ReadableConfig config, Config.Option<T> option, T valueIfMissing) {
        return config.getConfig().retrieveOption(option, valueIfMissing);
    }

    /** ReadableConfig.retrieveOptionWithPriority(option, priority). */
    public static <T> T t(ReadableConfig config, Config.Option<T> option, Config.OptionPriority priority) {
        return config.getConfig().retrieveOptionWithPriority(option, priority);
    }

    /** LazyListScope.item(key) { content }, with no content type; content is the item's composable lambda. */
    @SuppressWarnings("unchecked")
    public static void u(LazyListScope scope, Object key,
            Function3<? super LazyItemScope, ? super Composer, ? super Integer, ?> content) {
        scope.item(key, null, (Function3<? super LazyItemScope, ? super Composer, ? super Integer, Unit>) content);
    }

    /** The step of a data class's hashCode: (value.hashCode() + hash) * multiplier, for a Float value. */
    public static int v(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    /** first + second. */
    public static String E(String first, String second) {
        return first + second;
    }

    /** builder.append(value).append(end).toString(). */
    public static String J(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /**
     * The body of Updater.set(value, block) once the value is new: remember [remembered] and apply
     * block to the node with [value] (the layout node's composite key hash).
     */
    @SuppressWarnings("unchecked")
    public static void L(int remembered, Composer composer, int value, Function2<?, ?, Unit> block) {
        composer.updateRememberedValue(remembered);
        composer.apply(value, (Function2<Object, Integer, Unit>) block);
    }

    /**
     * Closes four groups in order: endNode for each true flag, endReplaceGroup for each false one
     * (the node ends of nested layouts, then their enclosing replace group).
     */
    public static void N(Composer composer, boolean first, boolean second, boolean third, boolean fourth) {
        end(composer, first);
        end(composer, second);
        end(composer, third);
        end(composer, fourth);
    }

    private static void end(Composer composer, boolean node) {
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
    }

    /** ColumnScope.weight(modifier, 1f): the column's remaining height, filled. */
    public static Modifier U(Modifier modifier) {
        return ColumnScopeInstance.INSTANCE.weight(modifier, 1f, true);
    }
}
