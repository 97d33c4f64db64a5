/*
 * A LifecycleOwner whose lifecycle is always GlobalLifecycle.b, which stays resumed.
 */
package O3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coil.request.GlobalLifecycle;

public final class e_2 implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.b;
    }
}
