/*
 * Questions tab of a session's pager, built with session and event ids, an optional user id and a
 * router. It supplies a badge from QuestionsTabBadge and a title from a QuestionsTabTitle built
 * with this tab's eventId. Each createView call produces a fresh SessionQuestionsView wired to a
 * new presenter and model. configureTab fills in the tab's custom view and icon.
 */
package com.syrefen.ui.session.questions;

import android.content.Context;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.syrefen.pager.PagerTabFactory;
import com.syrefen.pager.PagerTabTitle;
import com.syrefen.pager.PagerView;
import com.syrefen.schedule.SessionTabType;
import com.syrefen.ui.session.SessionDetailsTab;

public final class QuestionsTab extends SessionDetailsTab {

    public final long sessionId;
    public final long eventId;
    public final Long userId;
    public final QuestionsRouter welcomeRouter;

    public QuestionsTab(
            long sessionId,
            long eventId,
            Long userId,
            QuestionsRouter welcomeRouter
    ) {
        super(SessionTabType.Questions);
        this.sessionId = sessionId;
        this.eventId = eventId;
        this.userId = userId;
        this.welcomeRouter = welcomeRouter;
    }

    @Override
    public final PagerView createBadge(Context context) {
        return new QuestionsTabBadge(sessionId, eventId);
    }

    @Override
    public final View createView(Context context) {
        // Each call builds a new view, presenter and model, so nothing is shared across calls; the
        // nullable userId passes straight into the model.
        SessionQuestionsView questionsView = new SessionQuestionsView(context);
        questionsView.setPresenter(new SessionQuestionsPresenter(context, new SessionQuestionsModel(
                context,
                sessionId,
                eventId,
                userId
        ), welcomeRouter));

        return questionsView;
    }

    @Override
    public final void configureTab(Context context, TabLayout.Tab tab) {
        // Setup runs only while the tab has no custom view, so repeated calls leave an already
        // prepared tab unchanged.
        if (tab.getCustomView() == null) {
            tab.setCustomView(PagerTabFactory.createTab(this, context, tab));
            tab.setIcon(2131231952);
        }
    }

    @Override
    public final PagerTabTitle createTitle(Context context) {
        return new QuestionsTabTitle(context, eventId);
    }

}
