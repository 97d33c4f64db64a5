package com.syrefen.ui.session.questions

import android.util.Patterns
import com.syrefen.messaging.LinkItem
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.TextItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a session's questions into rows of the message list: a question whose text holds a link
 * gets the link row (with its preview), any other the text row.
 */
class SessionQuestionsCollector(
    private val downstream: FlowCollector<List<MessageListItem>>,
    private val presenter: SessionQuestionsPresenter,
) : FlowCollector<List<MessageListItem>> {

    override suspend fun emit(value: List<MessageListItem>) {
        downstream.emit(questionRows(value))
    }
}

internal fun questionRows(questions: List<MessageListItem>): List<MessageListItem> = questions.map {
    if (Patterns.WEB_URL.matcher(it.message.text).find()) LinkItem(it.message) else TextItem(it.message)
}

/** Shows [items] in the list, then runs [commitCallback] (the list's scroll, QuestionsItemAction). */
internal fun androidx.compose.ui.text.platform.j.y(items: List<Any>, commitCallback: () -> Unit) {
    x(items)
    commitCallback()
}
