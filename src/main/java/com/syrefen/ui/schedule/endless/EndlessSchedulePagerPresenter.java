package com.syrefen.ui.schedule.endless;

import com.syrefen.AppUtilsKt;
import com.syrefen.attendees.ui.details.FlowCollectorSwitch;
import com.syrefen.pager.BasePagerPresenter;
import com.syrefen.pager.PagerView2;
import com.syrefen.ui.schedule.search.SearchScreenCommand;

import com.google.android.gms.internal.mlkit_vision_common.M2_2;

import analytics.AnalyticsTracker;

import flow.o_2;

import concurrency.DateDelegate;

import schedule.ScheduleContract;
import schedule.SchedulePagerViewHolder;

import java.util.ArrayList;
import java.util.Date;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.j;
import kotlinx.coroutines.flow.s_2;
import kotlinx.coroutines.flow.Flow;

public final class EndlessSchedulePagerPresenter extends BasePagerPresenter implements ScheduleContract {
    /**
     * Each presenter instance owns its own scope; the work started in bind runs in it.
     */
    public final DateDelegate scope = AppUtilsKt.createIoScope();

    public EndlessSchedulePagerPresenter(o_2 flowKey, EndlessSchedulePagerComponent endlessSchedulePagerComponent, SchedulePagerViewHolder schedulePagerViewHolder) {
        super(flowKey, endlessSchedulePagerComponent, schedulePagerViewHolder);
    }

    @Override
    public final void bind(PagerView2 pagerView2) {
        // The base bind runs first, so the base class has the view before collection starts.
        super.bind(pagerView2);
        Flow sourceFlow = ((EndlessSchedulePagerComponent) component).getFlow();
        FlowCollectorSwitch flowCollectorSwitch = new FlowCollectorSwitch(sourceFlow, 28);
        Flow wrappedFlow = new kotlinx.coroutines.flow.u_2(flowCollectorSwitch);
        EndlessSchedulePagerPresenter$bind$2 endlessSchedulePagerPresenter$bind$2 = new EndlessSchedulePagerPresenter$bind$2(this, null);
        // Collection is tied to this.scope, not to the view. Its lifetime ends only through
        // unbind.
        j.A(new s_2(wrappedFlow, endlessSchedulePagerPresenter$bind$2, 1), this.scope);
    }

    @Override
    public final void unbind() {
        // The base class unbinds first, then this.scope's context is handed to D_2.k.
        super.unbind();
        D_2.k(this.scope.coroutineContext);
    }

    @Override
    public final void openSearch() {
        // Every tracker gets search_activated before navigation. With an empty list, navigation
        // still happens.
        for (AnalyticsTracker tracker : (ArrayList<AnalyticsTracker>) ((EndlessSchedulePagerComponent) component).getPagerModel().trackers) {
            tracker.trackEvent(null, "search_activated");
        }
        SchedulePagerViewHolder schedulePagerViewHolder = (SchedulePagerViewHolder) viewHolder;
        // The date is taken at tap time and passed into the search command.
        Date date = M2_2.a();
        flow.a_2.c(schedulePagerViewHolder.view).e(new SearchScreenCommand(schedulePagerViewHolder.eventId, date));
    }
}
