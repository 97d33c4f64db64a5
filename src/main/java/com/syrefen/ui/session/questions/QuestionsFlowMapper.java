/*
 * Flow wrapper that, on collect, wraps the downstream collector in QuestionsCollector when mode is
 * 0 and in AltQuestionsCollector otherwise, then collects the upstream through it. Every nonzero
 * mode, such as 1 or 7, takes the second path.
 */
package com.syrefen.ui.session.questions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

public final class QuestionsFlowMapper implements Flow {

    public final int mode;
    public final kotlinx.coroutines.flow.Flow upstream;

    public QuestionsFlowMapper(kotlinx.coroutines.flow.Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0: {
                QuestionsCollector questionsCollector = new QuestionsCollector(collector);
                Object result = upstream.collect(questionsCollector, continuation);
                // COROUTINE_SUSPENDED is passed back so the caller resumes later through the
                // continuation. Any other result means collection finished at once, and the flow
                // then reports Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ?
                        result : Unit.INSTANCE;
            }
            default: {
                AltQuestionsCollector altQuestionsCollector = new AltQuestionsCollector(collector);
                Object result = upstream.collect(altQuestionsCollector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ?
                        result : Unit.INSTANCE;
            }
        }
    }
}
