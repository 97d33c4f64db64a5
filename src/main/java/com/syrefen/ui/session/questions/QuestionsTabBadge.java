/*
 * Supplies the questions tab badge as a flow. value resolves a QuestionDao through the lazy field
 * on first use and builds a Room flow over questions_count for this event and session. It then
 * stacks two QuestionsFlowTransformer layers on that flow, mode 1 and then mode 2, and hands the
 * result and M_2.b to j.y.
 */
package com.syrefen.ui.session.questions;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.flow.Flow;

import com.syrefen.pager.PagerView;

import com.syrefen.data.QuestionDao;

import com.syrefen.chats.data.ChatDatabaseQuery;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Badge value for the questions tab.
 */
public final class QuestionsTabBadge implements PagerView, KoinComponent {

    public final long sessionId;
    public final long eventId;
    public final Object badgeCount;

    public QuestionsTabBadge(long sessionId, long eventId) {
        this.sessionId = sessionId;
        this.eventId = eventId;
        // Despite its name, this lazy resolves a QuestionDao, not a count.
        badgeCount = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new QuestionDaoProvider(this));
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }

    @Override
    public final Flow value() {
        QuestionDao dao = (QuestionDao) ((kotlin.Lazy) badgeCount).getValue();
        String[] tableNames = {"questions_count"};
        ChatDatabaseQuery query = new ChatDatabaseQuery(eventId, sessionId, 5);
        // Re-queried whenever the observed table changes
        kotlinx.coroutines.flow.Flow countFlow = androidx.room.coroutines.FlowUtil.createFlow(dao.__db, false, tableNames, query);
        // Order matters here: mode 2 casts its upstream to QuestionsFlowTransformer, so this mode
        // 1 layer must wrap the Room flow first.
        QuestionsFlowTransformer counts = new QuestionsFlowTransformer(countFlow, 1);
        return kotlinx.coroutines.flow.j.y(new QuestionsFlowTransformer(counts, 2), kotlinx.coroutines.M_2.b);
    }
}
