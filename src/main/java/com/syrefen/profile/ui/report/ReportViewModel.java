package com.syrefen.profile.ui.report;

import androidx.compose.runtime.O_2;
import androidx.compose.runtime.c_2;
import androidx.compose.runtime.e0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n_2;

import com.syrefen.api.DefaultProfileApi;
import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventTokensRepository;
import com.syrefen.events.EventsRepository;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlinx.coroutines.D_2;

public final class ReportViewModel extends ViewModel {
    public final DefaultProfileApi api;
    public final long eventId;
    public final EventsRepository eventSource;
    public final EventDetailsSource eventStore;
    public final EventTokensRepository reportFilter;
    public final e0_2 state;
    public final SimpleDateFormat dateFormat;

    public ReportViewModel(long eventId, EventsRepository eventsRepository, EventDetailsSource eventDetailsSource, DefaultProfileApi apiClient2, EventTokensRepository eventTokensRepository) {
        this.eventId = eventId;
        this.eventSource = eventsRepository;
        this.eventStore = eventDetailsSource;
        this.api = apiClient2;
        this.reportFilter = eventTokensRepository;
        this.state = c_2.N(new ReportState(null, false, null), O_2.z);
        // Fixed day-month-year pattern with Locale.US, so digits and separators do not follow the
        // device locale. The formatter holds mutable state, so calls on it must not overlap across
        // threads.
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // This runs last in the constructor, after state and dateFormat are assigned, so the block
        // it receives can read both.
        D_2.D(n_2.g(this), null, null, new ProfileReportViewModel$1(this, null), 3);
    }

    public final ReportState getState() {
        return (ReportState) this.state.getValue();
    }

    public final void setState(ReportState reportState) {
        this.state.setValue(reportState);
    }
}
