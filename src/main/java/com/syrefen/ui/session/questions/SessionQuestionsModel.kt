package com.syrefen.ui.session.questions

import android.content.Context
import com.syrefen.api.AttendeesApi
import com.syrefen.api.mobile.entities.CreateQuestionRequest
import com.syrefen.api.mobile.entities.Questions
import com.syrefen.data.QuestionsApi
import com.syrefen.events.EventPreferences
import com.syrefen.messaging.Author
import com.syrefen.messaging.MessageData
import com.syrefen.messaging.MessageListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.DateFormat

/**
 * The questions of one session: loads them from the server (authors by their attendee names, an
 * anonymous question without one), asks a new one, anonymously while [anonymousEnabled], deletes the user's own and reports one.
 */
class SessionQuestionsModel(
    val context: Context,
    val sessionId: Long,
    val eventId: Long,
    val userId: Long?,
) : KoinComponent {

    private val api: QuestionsApi by inject()
    private val attendeesApi: AttendeesApi by inject()
    private val preferences: EventPreferences by inject()
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)

    val anonymousEnabled = MutableStateFlow(preferences.getBoolean(eventId, "anonymous_enabled", false))

    /** Keeps the anonymous flag in the event's preferences (MessagesInputListener). */
    internal val preferencesHolder = MessagesInputListener(preferences)

    private val questions = MutableStateFlow<List<MessageListItem>>(emptyList())
    val questionsFlow: StateFlow<List<MessageListItem>> = questions

    /** A load error reaches the caller; the questions shown before stay. */
    suspend fun loadQuestions() {
        val items = api.getQuestions(sessionId)
        val ids = items.mapNotNull { it.attendeeId }.distinct()
        val names = if (ids.isEmpty()) emptyMap() else attendeesApi
            .getAttendees(eventId.toString(), preferences.token(eventId), ids).items
            .associate { it.id to listOfNotNull(it.firstName, it.lastName).joinToString(" ") }
        questions.value = items.sortedByDescending { it.date }.map { item ->
            QuestionItem(
                MessageData(
                    id = item.id,
                    author = item.attendeeId?.let { Author(it, names[it].orEmpty()) },
                    text = item.message,
                    date = dateFormat.format(item.date),
                    canDelete = item.canDelete,
                )
            )
        }
    }

    /** Asks [text] (a reply to [replyTo] if given), then reloads the list. */
    suspend fun sendQuestion(text: String, replyTo: Long? = null): Questions.Status {
        val status = api.createQuestion(CreateQuestionRequest(sessionId, text, anonymousEnabled.value, replyTo))
        loadQuestions()
        return status
    }

    /** Deletes the user's own question, then reloads the list. */
    suspend fun deleteQuestion(questionId: Long) {
        api.deleteQuestion(questionId)
        loadQuestions()
    }

    /** Keeps how many of the session's questions the user has seen. */
    fun markSeen(count: Int) = preferences.putLong(eventId, count.toLong(), "questions_seen_$sessionId")

    suspend fun reportQuestion(questionId: Long) = api.reportQuestion(questionId)

    data class QuestionItem(private val data: MessageData) : MessageListItem {
        override fun getMessage(): MessageData = data
    }
}
