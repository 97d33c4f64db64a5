/*
 * View model for a report on one event: it keeps the event id, two events repositories, an event
 * details source and the profile API, and exposes a snapshot-backed ReportState.
 */
package com.syrefen.profile.ui.report;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

import com.syrefen.api.DefaultProfileApi;
import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventsRepository;
import java.text.SimpleDateFormat;
import java.util.Locale;


public final class ReportViewModel extends ViewModel {
    public final DefaultProfileApi api;
    public final long eventId;
    public final EventsRepository eventSource;
    public final EventDetailsSource eventStore;
    public final EventsRepository reportFilter;
    public final MutableState<ReportState> state;
    public final SimpleDateFormat dateFormat;

    public ReportViewModel(long eventId, EventsRepository eventsRepository, EventDetailsSource eventDetailsSource, DefaultProfileApi apiClient2, EventsRepository eventTokensRepository) {
        this.eventId = eventId;
        this.eventSource = eventsRepository;
        this.eventStore = eventDetailsSource;
        this.api = apiClient2;
        this.reportFilter = eventTokensRepository;
        // Starts as ReportState(null, false, null); structural equality means storing an equal
        // value is not a change.
        this.state = SnapshotStateKt.mutableStateOf(new ReportState(null, false, null), SnapshotStateKt.structuralEqualityPolicy());
        // Two-digit day and month and four-digit year, dash-separated; Locale.US keeps the digits
        // ASCII whatever the device locale.
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Called last so launchDescription finds every field, including state and dateFormat,
        // already assigned.
        ProfileReportViewKt.launchDescription(this);
    }

    /**
     * Reads through the snapshot state, so a composable calling this is recomposed when setState
     * stores an unequal value.
     */
    public final ReportState getState() {
        return (ReportState) this.state.getValue();
    }

    public final void setState(ReportState reportState) {
        this.state.setValue(reportState);
    }
}
