package com.syrefen.profile.ui.hide;

import androidx.compose.runtime.O_2;
import androidx.compose.runtime.c_2;
import androidx.compose.runtime.e0_2;
import androidx.lifecycle.ViewModel;

import analytics.AnalyticsDispatcher;

import com.syrefen.api.DefaultProfileApi;
import com.syrefen.auth.service.AuthServiceListener;
import com.syrefen.service.update.UpdateTask;

public final class HideViewModel extends ViewModel {
    public final DefaultProfileApi api;
    public final AuthServiceListener authService;
    public final AnalyticsDispatcher settingsStore;
    public final e0_2 state;
    public final UpdateTask updateChecker;

    public HideViewModel(DefaultProfileApi apiClient2, AuthServiceListener authServiceListener, UpdateTask updateTask, AnalyticsDispatcher analyticsDispatcher) {
        this.api = apiClient2;
        this.authService = authServiceListener;
        this.updateChecker = updateTask;
        this.settingsStore = analyticsDispatcher;
        // The state starts as HideProfileState(false, null). It is assigned in the constructor, so
        // the final field is never null for anything reading the model after construction.
        this.state = c_2.N(new HideProfileState(false, null), O_2.z);
    }
}
