/*
 * Bundles the events repository, the token source, the API client and the content update checker
 * into one holder whose four final fields are each set once in the constructor.
 */
package com.syrefen.service.update;

import com.syrefen.api.ApiClient;
import com.syrefen.events.TokenSource;
import com.syrefen.multievent.data.EventsRepository;

public final class UpdateSources {
    public final EventsRepository multiEventData;
    public final TokenSource events;
    public final ApiClient api;
    public final ContentUpdateChecker updateSettings;

    public UpdateSources(EventsRepository multiEventData, TokenSource events, ApiClient api, ContentUpdateChecker updateSettings) {
        this.multiEventData = multiEventData;
        this.events = events;
        this.api = api;
        this.updateSettings = updateSettings;
    }
}
