/*
 * Replacement callback that appends text for one regex match. A match with exactly two capture
 * groups becomes the localized mention text, spanned by a MessageExtra holding the second group's
 * nickname. Any other match is appended unchanged.
 */
package com.syrefen.feeds.ui.posts.data

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.syrefen.R
import com.syrefen.feeds.ui.common.MessageExtra

class MentionSpanReplacer(
    private val id: Long,
    private val repository: FeedPostsRepository
) : (MatchResult, SpannableStringBuilder) -> Unit {
    override fun invoke(matchResult: MatchResult, builder: SpannableStringBuilder) {
        if (matchResult.groupValues.size == 3) {
            val nickname = matchResult.groupValues[2]
            val mentionClickableSpan = MessageExtra(id, nickname)
            // The span starts at the old end, so it covers only the appended mention text.
            val idx = builder.length
            val mentionText = repository.resourceProvider.getString(R.string.message_mention)
            builder.append(mentionText)
            builder.setSpan(
                mentionClickableSpan,
                idx,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            builder.append(matchResult.value)
        }
    }
}
