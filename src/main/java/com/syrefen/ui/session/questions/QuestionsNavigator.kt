package com.syrefen.ui.session.questions

import com.syrefen.api.common.entities.OpenGraphData
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.PostReference
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the questions view asks of its presenter: the list's clicks, the input's question, refresh,
 * and the view's own lifecycle.
 */
interface QuestionsNavigator {
    val interactor: SessionQuestionsModel

    /** The question the next one replies to; null asks a question of its own. */
    val badgeState: MutableStateFlow<MessageListItem?>

    fun onAttachedToWindow(view: SessionQuestionsView)
    fun onDetachedFromWindow()
    fun onViewAppeared()
    fun onViewDisappeared()
    fun onRemove()
    fun refresh()
    fun onRefreshTriggered()
    fun onScrolledToTop(isAtTop: Boolean)
    fun onSendQuestion(question: String)
    fun onPostImageClick(url: String)
    fun onShowLinkClick(data: OpenGraphData)
    fun onShowVideo(data: OpenGraphData)
    fun onCopyRawClick(item: MessageListItem)
    fun onLikeLongClick(item: MessageListItem)
    fun onShowExpertClick(reference: PostReference)
    fun onReplyClick(item: MessageListItem)
    fun onShowMoreButtonClick(item: MessageListItem)
}
