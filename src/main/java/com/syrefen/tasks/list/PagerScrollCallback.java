/*
 * Accepts a page index and launches a coroutine in the stored scope that handles that page with
 * the stored pager state. It returns Unit at once, without waiting for the coroutine.
 */
package com.syrefen.tasks.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.D_2;

import scope.LaunchScope;

public final class PagerScrollCallback implements Function1 {
    public final LaunchScope $scope;
    public final androidx.compose.foundation.pager.b_2 $pagerState;

    public PagerScrollCallback(LaunchScope scope, androidx.compose.foundation.pager.b_2 pagerState) {
        this.$scope = scope;
        this.$pagerState = pagerState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing happens here, so a null argument throws before anything is launched.
        int page = (Integer) obj;
        // Handles the selected page in a coroutine launched in the scope.
        D_2.D(this.$scope, null, null, new TasksScreenKt$TasksLayout$1$1$1$1(this.$pagerState, page, null), 3);
        return Unit.INSTANCE;
    }
}
