/*
 * Maps each SessionDetailsData emission to a SessionTabsState. It builds the tab list from the
 * data's flags and the model's ids, then passes it on with the header data and the starting index
 * to the upstream collector.
 */
package com.syrefen.ui.session

import com.syrefen.ui.session.info.SessionInfoTab
import com.syrefen.ui.session.polls.SessionPollsTab
import com.syrefen.ui.session.questions.QuestionsRouter
import com.syrefen.ui.session.questions.QuestionsTab
import kotlin.math.max
import kotlinx.coroutines.flow.FlowCollector

class SessionTabsCollector(
    private val upstream: FlowCollector<SessionTabsState>,
    private val model: SessionDetailsModel
) : FlowCollector<SessionDetailsData> {

  override suspend fun emit(value: SessionDetailsData) {
    with(value) {
      with(model) {
        // The order is fixed: polls if present, info always, questions if present. Info is always
        // added, so the list is never empty.
        val tabs = buildList<SessionDetailsTab> {
          if (hasPolls) {
            add(SessionPollsTab(eventId, sessionId))
          }

          add(SessionInfoTab(eventId, sessionId))

          if (hasQuestions) {
            add(QuestionsTab(sessionId, eventId, optionalId, QuestionsRouter(provider.context, provider.eventId)))
          }
        }

        // indexOfFirst returns -1 when no tab has the requested type, and max clamps that to 0.
        // For example, with hasPolls true and selectedTab Info, the index is 1; a type missing
        // from the list opens index 0.
        val initialTab = max(0, tabs.indexOfFirst { it.type == selectedTab })
        upstream.emit(SessionTabsState(headerData, tabs, initialTab))
      }
    }
  }
}
