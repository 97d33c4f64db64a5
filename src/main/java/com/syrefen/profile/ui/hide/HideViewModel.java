/*
 * A view model that keeps the profile API, auth listener, update task and analytics dispatcher it
 * is given, plus an observable hide-profile state.
 */
package com.syrefen.profile.ui.hide;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import analytics.AnalyticsDispatcher;

import com.syrefen.api.DefaultProfileApi;
import com.syrefen.auth.service.AuthServiceListener;
import com.syrefen.service.update.UpdateTask;

public final class HideViewModel extends ViewModel {
    public final DefaultProfileApi api;
    public final AuthServiceListener authService;
    public final AnalyticsDispatcher settingsStore;
    public final MutableState<HideProfileState> state;
    public final UpdateTask updateChecker;

    public HideViewModel(DefaultProfileApi apiClient2, AuthServiceListener authServiceListener, UpdateTask updateTask, AnalyticsDispatcher analyticsDispatcher) {
        this.api = apiClient2;
        this.authService = authServiceListener;
        this.updateChecker = updateTask;
        this.settingsStore = analyticsDispatcher;
        // The state starts as HideProfileState(false, null); under structural equality, storing a
        // value equal to the current one is not treated as a change, so readers are not recomposed
        // for it.
        this.state = SnapshotStateKt.mutableStateOf(new HideProfileState(false, null), SnapshotStateKt.structuralEqualityPolicy());
    }
}
