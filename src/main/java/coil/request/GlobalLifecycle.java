/*
 * A Lifecycle that is always RESUMED and never moves on. addObserver drives each observer at once
 * through onCreate, onStart and onResume with the shared e_2 owner, and no later event is ever
 * sent, since no observer list is kept. Only DefaultLifecycleObserver instances are accepted.
 */
package coil.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import O3.e_2;

public final class GlobalLifecycle extends Lifecycle {
    public static final e_2 c = new e_2();
    public static final GlobalLifecycle b = new GlobalLifecycle();

    @Override // androidx.lifecycle.Lifecycle
    public void addObserver(LifecycleObserver observer) {
        if (!(observer instanceof DefaultLifecycleObserver)) {
            throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
        DefaultLifecycleObserver defaultLifecycleObserver = (DefaultLifecycleObserver) observer;
        e_2 globalLifecycleOwner = c;
        // Because no onDestroy follows, an a_2 added here never cancels its Job.
        defaultLifecycleObserver.onCreate(globalLifecycleOwner);
        defaultLifecycleObserver.onStart(globalLifecycleOwner);
        defaultLifecycleObserver.onResume(globalLifecycleOwner);
    }

    @Override // androidx.lifecycle.Lifecycle
    public State getCurrentState() {
        return State.RESUMED;
    }

    @Override // androidx.lifecycle.Lifecycle
    public void removeObserver(LifecycleObserver observer) {
    }

    public String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
