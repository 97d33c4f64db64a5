/*
 * Ties a coroutine Job to an Android Lifecycle. Once registered as an observer, it cancels the Job
 * in onDestroy, and every other callback keeps the interface's default. Nothing here adds it to
 * the Lifecycle held in u, so a caller must do that.
 */
package O3;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class a_2 implements DefaultLifecycleObserver {
    public final Lifecycle u;
    public final Job v;

    public a_2(Lifecycle lifecycle, Job job) {
        this.u = lifecycle;
        this.v = job;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // A null cause gives a plain cancellation, and the Job's children are cancelled with it.
        v.cancel(null);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
