package kotlin.collections;

import java.util.Map;

import kotlin.Pair;

/**
 * The shrunk name of the kotlin.collections map functions (MapsKt) that the chat client calls: e
 * is emptyMap, f(key, map) reads map[key] (null when absent), k is mapOf(pairs), q is toMap.
 */
public final class A_2 {

    private A_2() {
    }

    public static <K, V> Map<K, V> e() {
        return MapsKt.emptyMap();
    }

    public static <K, V> V f(K key, Map<? extends K, ? extends V> map) {
        return map.get(key);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> k(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static <K, V> Map<K, V> q(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }
}
