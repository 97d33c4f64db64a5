package com.syrefen.profile.ui.delete;

import androidx.compose.runtime.O_2;
import androidx.compose.runtime.e0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.n_2;

import com.syrefen.api.DefaultProfileApi;
import com.syrefen.auth.service.AuthServiceListener;
import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventTokensRepository;
import com.syrefen.events.EventsRepository;
import com.syrefen.service.update.UpdateTask;

import kotlinx.coroutines.D_2;

public final class DeleteProfileViewModel extends l0_2 {
   public final e0_2 uiState;
   public final long profileId;
   public final EventsRepository eventsRepository;
   public final EventDetailsSource eventDetails;
   public final DefaultProfileApi api;
   public final AuthServiceListener authService;
   public final J4.b_2 analytics;
   public final EventTokensRepository eventsSync;
   public final UpdateTask updateService;

    public DeleteProfileViewModel(long profileId, EventsRepository eventsRepository, EventDetailsSource eventDetails, DefaultProfileApi api, AuthServiceListener authService, J4.b_2 analytics, EventTokensRepository eventsSync, UpdateTask updateService) {
        this.profileId = profileId;
        this.eventsRepository = eventsRepository;
        this.eventDetails = eventDetails;
        this.api = api;
        this.authService = authService;
        this.analytics = analytics;
        this.eventsSync = eventsSync;
        this.updateService = updateService;
        // Starts from an empty DeleteState, with both flags false and both references null.
        this.uiState = androidx.compose.runtime.c_2.N(new DeleteState(null, null, false, false), O_2.z);
        // The launch comes last so that every field the coroutine may read is already assigned
        // above.
        D_2.D(n_2.g(this), null, null, new DeleteProfileViewModel$1(this, null), 3);
    }

    public final DeleteState getState() {
        return (DeleteState) this.uiState.getValue();
    }

    /**
     * Replaces the whole state. Build a new DeleteState instead of editing the one getState
     * returned.
     */
    public final void setState(DeleteState state) {
        this.uiState.setValue(state);
    }
}
