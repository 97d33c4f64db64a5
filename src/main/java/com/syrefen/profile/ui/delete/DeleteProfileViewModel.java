/*
 * Holds the delete-profile screen state in a Compose MutableState and keeps the services the
 * deletion flow uses. The constructor stores every dependency, sets an empty initial state and
 * only then starts LoadDeleteDescriptionKt.launchDescription, which receives this model.
 */
package com.syrefen.profile.ui.delete;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import analytics.AnalyticsDispatcher;

import com.syrefen.api.DefaultProfileApi;
import com.syrefen.auth.service.AuthServiceListener;
import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventsRepository;
import com.syrefen.service.update.UpdateTask;

public final class DeleteProfileViewModel extends ViewModel {
   public final MutableState<DeleteState> uiState;
   public final long profileId;
   /**
    * This and eventsSync share a type but are separate constructor arguments and may be different
    * objects.
    */
   public final EventsRepository eventsRepository;
   public final EventDetailsSource eventDetails;
   public final DefaultProfileApi api;
   public final AuthServiceListener authService;
   public final AnalyticsDispatcher analytics;
   public final EventsRepository eventsSync;
   public final UpdateTask updateService;

    public DeleteProfileViewModel(long profileId, EventsRepository eventsRepository, EventDetailsSource eventDetails, DefaultProfileApi api, AuthServiceListener authService, AnalyticsDispatcher analytics, EventsRepository eventsSync, UpdateTask updateService) {
        this.profileId = profileId;
        this.eventsRepository = eventsRepository;
        this.eventDetails = eventDetails;
        this.api = api;
        this.authService = authService;
        this.analytics = analytics;
        this.eventsSync = eventsSync;
        this.updateService = updateService;
        // Starts with null and false values; structural equality means writing a DeleteState equal
        // to the current one notifies no readers.
        this.uiState = SnapshotStateKt.mutableStateOf(new DeleteState(null, false, null, false), SnapshotStateKt.structuralEqualityPolicy());
        // Runs last because it receives this: every field and uiState are set before it can read
        // them.
        LoadDeleteDescriptionKt.launchDescription(this);
    }

    /**
     * Reading inside composition subscribes that reader to later setState calls.
     */
    public final DeleteState getState() {
        return (DeleteState) this.uiState.getValue();
    }

    /**
     * Replaces the held state; readers see the change only if the new value is not equal to the
     * old.
     */
    public final void setState(DeleteState state) {
        this.uiState.setValue(state);
    }
}
