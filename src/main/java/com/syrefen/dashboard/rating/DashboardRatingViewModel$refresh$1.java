/*
 * Wraps one rating refresh as a Function2 that a coroutine can run. The constructor captures the
 * view model and the flag, and invoke forwards them, with the continuation it is given, to
 * DashboardRatingViewModelRefreshKt.refresh, returning whatever refresh returns.
 */
package com.syrefen.dashboard.rating;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The block that DashboardRatingViewModel launches when it is built: it refreshes the rating
 * (DashboardRatingViewModelRefresh.kt), loudly unless [silently].
 */
public final class DashboardRatingViewModel$refresh$1
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * These two fields are the whole state of a run; they are fixed at construction, so each
     * instance repeats the same kind of refresh.
     */
    private final DashboardRatingViewModel viewModel;
    private final boolean silently;

    public DashboardRatingViewModel$refresh$1(DashboardRatingViewModel viewModel, Continuation<?> continuation, boolean silently) {
        this.viewModel = viewModel;
        this.silently = silently;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return DashboardRatingViewModelRefreshKt.refresh(viewModel, silently, continuation);
    }
}
