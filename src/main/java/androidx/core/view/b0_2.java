package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Shrunk name of ViewCompat's static state: {@code a} is its map of the views' property
 * animators (ViewCompat.sViewPropertyAnimatorMap), read before the tint is set.
 */
public final class b0_2 {
    private b0_2() {
    }

    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> a = new WeakHashMap<>();
}
