/*
 * Builds the rating block's view model. It keeps the block, API and tag source, seeds loadingState
 * with a LoadingState counting the enabled rating items, and then hands a refresh$1 object built
 * for this model to D_2.D together with the view model scope.
 */
package com.syrefen.dashboard.rating;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.syrefen.ControlledRunner;
import com.syrefen.api.DashboardApi;
import com.syrefen.api.mobile.entities.DashboardBlock;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.M_2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Модель представления блока рейтинга.
 */
public final class DashboardRatingViewModel extends ViewModel
        implements RatingHost {

    public DashboardBlock.Rating rating;
    public final DashboardApi api;
    public final RatingMarker tagSource;
    public final MutableStateFlow loadingState;
    public final ControlledRunner eventBus;

    public DashboardRatingViewModel(
            DashboardBlock.Rating block,
            DashboardApi api,
            RatingMarker tagSource
    ) {
        this.rating = block;
        this.api = api;
        this.tagSource = tagSource;

        // Counts one item per enabled setting, so the value is 0, 1 or 2; with both flags on it is
        // 2.
        int numberOfItems = 0;

        if (block.getSettings().getShowScore()) numberOfItems += 1;
        if (block.getSettings().getShowPosition()) numberOfItems += 1;

        loadingState = kotlinx.coroutines.flow.j.c(new LoadingState(numberOfItems));
        eventBus = new ControlledRunner();

        // This call comes last, after every field is assigned, so refresh$1 receives a fully built
        // model.
        D_2.D(
                ViewModelKt.getViewModelScope(this),
                M_2.b,
                null,
                new DashboardRatingViewModel$refresh$1(this, null, false),
                2
        );
    }
}
