/*
 * Presents the endless schedule pager: bind and unbind defer to BasePagerPresenter, the search
 * menu item opens search, and search logs an event to every tracker before it sends a
 * SearchScreenCommand through the view holder's flow.
 */
package com.syrefen.ui.schedule.endless;

import com.syrefen.AppUtilsKt;
import com.syrefen.R;
import com.syrefen.pager.BasePagerPresenter;
import com.syrefen.pager.PagerView2;
import com.syrefen.ui.schedule.search.SearchScreenCommand;

import analytics.AnalyticsTracker;

import flow.a_2;
import flow.o_2;

import schedule.ScheduleContract;
import schedule.SchedulePagerViewHolder;

import java.util.Date;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class EndlessSchedulePagerPresenter extends BasePagerPresenter implements ScheduleContract {
    /**
     * Created for each instance and cancelled in unbind; coroutines launched in a cancelled scope
     * are cancelled at once, so work must not be started here after unbind.
     */
    public final CoroutineScope scope = AppUtilsKt.createIoScope();

    public EndlessSchedulePagerPresenter(o_2 flowKey, EndlessSchedulePagerModel endlessSchedulePagerComponent, SchedulePagerViewHolder schedulePagerViewHolder) {
        super(flowKey, endlessSchedulePagerComponent, schedulePagerViewHolder);
    }

    @Override
    public final void bind(PagerView2 pagerView2) {
        // The base bind shows the pages. Leaving the screen when the schedule is turned off
        // (ScheduleEnabledFlow, EndlessSchedulePagerFilter, EndlessSchedulePagerBackAction) waits
        // on the event's state (DefaultAppState) in Koin.
        super.bind(pagerView2);
    }

    @Override
    public final void unbind() {
        // The base class unbinds first, then this.scope is cancelled.
        super.unbind();
        // A null cause means plain cancellation with no custom exception.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public final boolean onMenuItemClick(int itemId) {
        // Only the search item is consumed; returning false for any other id lets the caller
        // handle it.
        if (itemId == R.id.schedule_menu_search) {
            openSearch();
            return true;
        }
        return false;
    }

    @Override
    public final void openSearch() {
        // component is cast to EndlessSchedulePagerModel, so the presenter must be built with that
        // model; each tracker gets the event with a null first argument.
        for (AnalyticsTracker tracker : ((EndlessSchedulePagerModel) component).analytics().getTrackers()) {
            tracker.track(null, "search_activated");
        }
        SchedulePagerViewHolder schedulePagerViewHolder = (SchedulePagerViewHolder) viewHolder;
        // The search screen receives the moment search was opened, read from the device clock.
        Date date = new Date();
        a_2.c(schedulePagerViewHolder.flow).e(new SearchScreenCommand(schedulePagerViewHolder.eventId, date));
    }
}
