package kotlin.collections;

import java.util.List;

/** Shrunk name of functions of kotlin.collections (CollectionsKt). */
public final class u_2 {
    private u_2() {
    }

    /** List.firstOrNull(): the first element, null for an empty list. */
    public static <T> T I(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** Iterable.sortedDescending(): the elements, largest first. */
    public static <T extends Comparable<? super T>> List<T> Y(Iterable<? extends T> items) {
        return CollectionsKt.sortedDescending(items);
    }
}
