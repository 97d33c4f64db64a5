/*
 * Renders a task's feedback as a column with 12 dp gaps: an outlined card holding the comment, if
 * there is one, followed by one row for each attachment. The comment is cut at five lines, and a
 * read-more link appears only after text layout reports overflow; showing the full text is left to
 * the caller through onReadMoreClick. Attachment taps and each attachment's loading state are
 * passed to or asked of the caller, keyed by the attachment itself or its id.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrefen.api.mobile.entities.Task
import com.syrefen.compose.formattedText

/**
 * Feedback built from just an attachments list holding one attachment with id 1.
 */
private val sampleFeedback = Task.Feedback(
    attachments = listOf(
        Task.Feedback.Attachment(1)
    )
)

/**
 * Holds no state of its own besides the overflow flag; attachmentProgress is called once for each
 * attachment on every recomposition.
 */
@Composable
fun FeedbackSection(
    feedback: Task.Feedback,
    onReadMoreClick: () -> Unit,
    onAttachmentClick: (Task.Feedback.Attachment) -> Unit,
    attachmentProgress: (Long) -> Boolean,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Null and empty comments skip the card. A comment made only of whitespace still shows the
        // card, with blank text after trimming.
        if (!feedback.comment.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(painterResource(2131231444), null, tint = MaterialTheme.colorScheme.primary)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        stringResource(2131952613),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp),
                    )
                    // Remembered so that onTextLayout can set it. The first pass draws without the
                    // link, and if the laid-out text overflows, the state change recomposes with
                    // the link.
                    var hasOverflow by remember { mutableStateOf(false) }
                    // The comment goes through formattedText, is turned into a string and has
                    // surrounding whitespace trimmed. The null fallback cannot be reached inside
                    // this branch.
                    Text(
                        formattedText(feedback.comment ?: "").toString().trim(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                        onTextLayout = { hasOverflow = it.hasVisualOverflow },
                        style = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
                    )
                    // The read-more link is shown only when the comment is cut off
                    if (hasOverflow) {
                        // The clip rounds the click feedback to 2 dp corners. The whole row, text
                        // and icon together, is the tap target.
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(2.dp))
                                .clickable(onClick = onReadMoreClick),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                stringResource(2131951906),
                                color = MaterialTheme.colorScheme.primary,
                                style = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
                            )
                            Spacer(Modifier.width(4.dp))
                            Icon(painterResource(2131231435), null, tint = MaterialTheme.colorScheme.primary)
                        }
                    }
                }
            }
        }
        // Each attachment becomes one AttachmentItem, and a missing name shows as empty text. The
        // click lambda captures that attachment, so the caller receives the same entity.
        feedback.attachments.forEach { attachment ->
            AttachmentItem(
                attachment.name ?: "",
                attachment.size,
                attachmentProgress(attachment.id),
                { onAttachmentClick(attachment) },
            )
        }
    }
}
