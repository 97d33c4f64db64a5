/*
 * Renders a task's attachments as rows in a lazy list. Each row has a square icon tile beside a
 * box holding the file name, an optional formatted size, and a trailing download icon or spinner.
 * taskAttachments passes each attachment to AttachmentItem, turning any non-null progress value
 * into the loading state and binding the click callback to that attachment. While loading, both
 * tappable areas are disabled and their colours dimmed, so the row ignores taps until progress
 * returns null.
 */
package com.syrefen.tasks.details.components

import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrefen.api.mobile.entities.Task.Attachment as Attachment
import com.syrefen.tasks.R
import theme.LocalAppColorScheme
import theme.LocalAppTypography

@Composable
internal fun AttachmentItem(
    name: String,
    size: Long?,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read here because Formatter.formatFileSize needs a Context to turn the byte count into a
    // localised size string.
    val context = LocalContext.current

    // IntrinsicSize.Min makes the row as tall as its children's minimum heights, which the right
    // box's 56dp minimum sets. The left tile then takes that height and uses aspectRatio(1f) to
    // stay square.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {
        // Clip comes after background and before clickable so the press ripple stays inside the
        // rounded corners. Background draws its own rounded shape and does not need the clip.
        Box(
            modifier = Modifier
                .background(
                    color = if (isLoading) {
                        LocalAppColorScheme.current.surfaceContainerHigh
                    } else {
                        LocalAppColorScheme.current.surfaceContainerLow
                    },
                    shape = RoundedCornerShape(4.dp),
                )
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp))
                .clickable(enabled = !isLoading, onClick = onClick),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_attachment),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = if (isLoading) {
                    LocalAppColorScheme.current.onSurfaceVariant.copy(alpha = 0.6f)
                } else {
                    LocalAppColorScheme.current.onSurfaceVariant
                },
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // fillMaxSize fills the width left after the tile and spacer. Clickable sits before
        // padding so the 12dp horizontal inset is still part of the tap target.
        Row(
            modifier = Modifier
                .background(
                    color = if (isLoading) {
                        LocalAppColorScheme.current.surfaceContainerHigh
                    } else {
                        LocalAppColorScheme.current.surfaceContainerLow
                    },
                    shape = RoundedCornerShape(4.dp),
                )
                .defaultMinSize(minHeight = 56.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp))
                .clickable(enabled = !isLoading, onClick = onClick)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all space not taken by the 20dp trailing icon, so
            // long names are cut off with an ellipsis instead of pushing the icon out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = name,
                    color = if (isLoading) {
                        LocalAppColorScheme.current.onSurface.copy(alpha = 0.38f)
                    } else {
                        LocalAppColorScheme.current.onSurface
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTypography.current.bodyNormal,
                )

                // With a null size, both the spacer and the size line are left out, and the name
                // alone is centred vertically in the box.
                size?.let {
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = Formatter.formatFileSize(context, it),
                        color = if (isLoading) {
                            LocalAppColorScheme.current.onSurfaceVariant.copy(alpha = 0.6f)
                        } else {
                            LocalAppColorScheme.current.onSurfaceVariant
                        },
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalAppTypography.current.bodyNormal,
                    )
                }
            }

            // The spinner gets no progress value, so it spins indefinitely. The fraction from
            // attachmentProgress only decides whether the spinner shows.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_download),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = LocalAppColorScheme.current.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Adds one list item per attachment. attachmentProgress is called when an item composes, and any
 * non-null value, even 0f, counts as loading.
 */
internal fun LazyListScope.taskAttachments(
    attachments: List<Attachment>,
    onAttachmentClick: (Attachment) -> Unit,
    attachmentProgress: (Attachment) -> Float?,
) {
    // Keys are list positions rather than attachment identities, so equal attachments never clash.
    // Inserting or removing one shifts the keys of every item after it. A null attachment name
    // shows as an empty label.
    itemsIndexed(
        items = attachments,
        key = { index, _ -> index },
    ) { _, attachment ->
        AttachmentItem(
            name = attachment.name.orEmpty(),
            size = attachment.size,
            isLoading = attachmentProgress(attachment) != null,
            onClick = { onAttachmentClick(attachment) },
        )
    }
}
