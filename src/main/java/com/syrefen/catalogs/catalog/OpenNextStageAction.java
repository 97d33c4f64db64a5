/*
 * Callback for a quest review's next-stage action. When invoked, it first reports the tap through
 * the view model's analytics dispatcher, using the review's stage id, stage url, key title, title,
 * quest id and quest title. It then asks the view model to launch its openNextStage operation with
 * the stored context.
 */
package com.syrefen.catalogs.catalog;

import android.content.Context;

import analytics.AnalyticsDispatcher;
import kotlin.jvm.functions.Function0;
import quests.QuestEntity;
import runtime.Unit;

/** Reports the next stage tap and then lets the view model open the next stage. */
public final class OpenNextStageAction implements Function0 {
    public final CatalogViewModel viewModel;
    public final QuestEntity review;
    public final Context context;

    public OpenNextStageAction(CatalogViewModel viewModel, QuestEntity review, Context context) {
        this.viewModel = viewModel;
        this.review = review;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        CatalogViewModel viewModel = this.viewModel;
        AnalyticsDispatcher pollNavigator = viewModel.pollNavigator;
        QuestEntity review = this.review;
        Long questId = review.questId;
        String questTitle = review.questTitle;
        pollNavigator.trackNextStageTapped(review.stageId, review.stageUrl, review.keyTitle, review.title, questId, questTitle);
        // The analytics call runs before the launch, so the tap is recorded whether or not the
        // launched operation later succeeds.
        viewModel.launchOperation(new CatalogViewModel$openNextStage$1(viewModel, context, null));
        // Function0 must return an Object, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
