/*
 * Draws task form fields as a square icon tile beside a title and detail panel, with an optional
 * hint underneath. AttachmentField and AttachmentValueField turn an attachment state or a stored
 * field value into a title, a formatted size, an icon, a click handler and trailing content, and
 * pass them all to FieldRow. FieldRow lays out FieldIcon and FieldDetails side by side and gives
 * both the same onClick and enabled flag, so either part can be tapped. Colors and text styles
 * come from the LocalEventColors and LocalEventExtras composition locals.
 */
package com.syrefen.tasks.details.components

import android.net.Uri
import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.result.contract.ActivityResultContracts
import com.syrefen.api.mobile.entities.Task
import androidx.compose.ui.res.painterResource
import com.syrefen.profile.R as ProfileR
import androidx.compose.ui.res.stringResource
import com.syrefen.tasks.details.AttachmentState
import com.syrefen.tasks.details.FileAttachmentState
import com.syrefen.tasks.details.ImageAttachmentState
import com.syrefen.tasks.details.SizedAttachmentState
import theme.LocalAppColorScheme as LocalEventColors
import theme.LocalEventExtras

/**
 * Here `icon` is a string resource id for an error message, not a drawable. When it is set, it
 * replaces `text` as the second line, and both that line and the underline switch to the error
 * color. A click handler is added only when onClick is non-null, and clickable(enabled) blocks
 * taps on a disabled field.
 */
@Composable
fun FieldDetails(
    title: String,
    text: String?,
    icon: Int?,
    onClick: (() -> Unit)?,
    trailingContent: (@Composable RowScope.() -> Unit)?,
    enabled: Boolean,
) {
    val colors = LocalEventColors.current
    val extras = LocalEventExtras.current
    Box {
        // A disabled field gets the higher container color, so it reads as inactive even before
        // the faded text is seen.
        val background = if (enabled) colors.surfaceContainerLow else colors.surfaceContainerHigh
        val shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
        // A faded title marks a disabled field. When there is no second line the title uses
        // colors.onSurfaceVariant, otherwise colors.onSurface.
        val titleColor = when {
            // This branch comes first, so a disabled field stays faded whether or not it has a
            // second line.
            !enabled -> colors.onSurfaceVariant.copy(alpha = 0.6f)
            text.isNullOrEmpty() && icon == null -> colors.onSurfaceVariant
            else -> colors.onSurface
        }

        // fillMaxHeight relies on FieldRow's IntrinsicSize.Min row, so this panel and the icon
        // tile end up the same height. The clip comes before clickable so the ripple stays inside
        // the rounded top corners. Padding comes last so the padded area is also tappable.
        Row(
            modifier = Modifier
                .background(background, shape)
                .defaultMinSize(minHeight = 56.dp)
                .fillMaxHeight()
                .clip(shape)
                .let { if (onClick != null) it.clickable(enabled = enabled, onClick = onClick) else it }
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) takes up the remaining width, which keeps trailingContent pushed to the
            // end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = title,
                    color = titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = extras.bodyNormal,
                )
                // The second line appears only if there is text or an icon id. An icon id wins
                // over text and is shown as a string through stringResource in colors.error.
                if (!text.isNullOrEmpty() || icon != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = when {
                            icon != null -> stringResource(icon)
                            text != null -> text
                            else -> ""
                        },
                        color = when {
                            // The error color is checked before enabled, so an error stays at full
                            // strength even on a disabled field.
                            icon != null -> colors.error
                            enabled -> colors.onSurfaceVariant
                            else -> colors.onSurfaceVariant.copy(alpha = 0.6f)
                        },
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = extras.bodyNormal,
                    )
                }
            }
            // Trailing content runs in the Row's scope, after the text column, so it sits
            // vertically centered at the end.
            trailingContent?.invoke(this)
        }
        // Underline at the bottom edge of the field
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = if (icon == null) colors.onSurfaceVariant else colors.error,
        )
    }
}

/**
 * aspectRatio(1f) makes the tile as wide as the row height that FieldRow gives it. With
 * FieldDetails' 56dp minimum, the tile is usually 56dp square. The icon and the spinner are both
 * centered, so when both are present the spinner is drawn over the icon.
 */
@Composable
fun FieldIcon(
    @DrawableRes icon: Int?,
    loading: Boolean,
    onClick: (() -> Unit)?,
    enabled: Boolean,
) {
    val background = if (enabled) LocalEventColors.current.surfaceContainerLow else LocalEventColors.current.surfaceContainerHigh
    val shape = RoundedCornerShape(4.dp)
    Box(
        modifier = Modifier
            .background(background, shape)
            .aspectRatio(1f)
            .clip(shape)
            .let { if (onClick != null) it.clickable(enabled = enabled, onClick = onClick) else it },
    ) {
        // When there is no drawable, the tile stays empty but still shows its background and can
        // still be clicked.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = if (enabled) LocalEventColors.current.onSurfaceVariant else LocalEventColors.current.onSurfaceVariant.copy(
                    alpha = 0.6f
                ),
            )
        }
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .padding(2.dp),
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * The attachment state is looked up by field.id. Only a FileAttachmentState makes the row open the
 * system content picker. The picker result goes to onClick(field, uri), where uri is null if the
 * user cancels.
 */
@Composable
fun AttachmentField(
    field: Task.Field,
    attachment: (Long) -> AttachmentState,
    onClick: (Task.Field, Uri?) -> Unit,
    onAttachmentClick: (Task.Field) -> Unit,
    error: (Long) -> Int?,
    enabled: Boolean,
) {
    // The result callback is remembered and keyed on onClick and field, so the launcher gets a new
    // callback only when one of them changes.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = remember(onClick, field) { { result: Uri? -> onClick(field, result) } },
    )
    val context = LocalContext.current
    val state = attachment(field.id)
    // This when has no else branch, so it compiles only if these three types cover every
    // AttachmentState. A file state shows the field name and the attached icon with no size. A
    // sized state shows a name and size but no drawable, because FieldRow shows a spinner for it
    // instead. An image state shows name, size and the image icon.
    val (name, size, icon) = when (state) {
        is FileAttachmentState ->
            Triple(
                field.name ?: "",
                null,
                ProfileR.drawable.attachment_attached,
            )
        is SizedAttachmentState ->
            Triple(
                state.name,
                state.size?.let { Formatter.formatFileSize(context, it.toLong()) },
                null,
            )
        is ImageAttachmentState ->
            Triple(
                state.name ?: "",
                state.size?.let { Formatter.formatFileSize(context, it.toLong()) },
                ProfileR.drawable.attachment_image,
            )
    }
    val hint = field.hint
    val required = field.required
    val errorIcon = error(field.id)
    // Any other state passes a null onClick, so FieldIcon and FieldDetails add no clickable
    // modifier at all.
    val onAttachClick: (() -> Unit)? = if (state is FileAttachmentState) {
        remember(launcher) { { launcher.launch("*/*") } }
    } else {
        null
    }
    // The close button is always enabled and reports only the field, with no Uri, through
    // onAttachmentClick.
    val trailingContent: (@Composable RowScope.() -> Unit)? = if (state is ImageAttachmentState) {
        {
            IconButton(onClick = { onAttachmentClick(field) }, enabled = true) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    } else {
        null
    }

    // A SizedAttachmentState is both loading and disabled: the tile shows a spinner and clicks are
    // blocked until the state changes.
    FieldRow(
        title = name,
        text = size,
        hint = hint,
        required = required,
        icon = icon,
        errorIcon = errorIcon,
        onClick = onAttachClick,
        trailingContent = trailingContent,
        loading = state is SizedAttachmentState,
        enabled = state !is SizedAttachmentState,
    )
}

/**
 * When required is true, " *" is appended to the title, so "Photo" becomes "Photo *".
 * IntrinsicSize.Min on the inner Row measures the tallest child, so the icon tile and details
 * panel share that height. Each row adds 16dp of bottom padding to space out stacked fields.
 */
@Composable
fun FieldRow(
    title: String,
    text: String?,
    hint: String?,
    required: Boolean,
    @DrawableRes icon: Int?,
    errorIcon: Int? = null,
    onClick: (() -> Unit)?,
    trailingContent: (@Composable RowScope.() -> Unit)?,
    loading: Boolean = false,
    enabled: Boolean,
) {
    val titleText = if (required) "$title *" else title
    Column(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
        ) {
            FieldIcon(
                icon = icon,
                loading = loading,
                onClick = onClick,
                enabled = enabled,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // errorIcon becomes FieldDetails' icon parameter, so the error message and error
            // colors show only when error(field.id) returns a resource id.
            FieldDetails(
                title = titleText,
                text = text,
                icon = errorIcon,
                onClick = onClick,
                trailingContent = trailingContent,
                enabled = enabled,
            )
        }
        // The hint shows only when it is non-empty. It is indented 16dp and placed under both the
        // tile and the panel.
        if (!hint.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = hint,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = LocalEventColors.current.onSurfaceVariant,
                style = LocalEventExtras.current.bodyLarge,
            )
        }
    }
}

/**
 * Shows a stored field value rather than a pick in progress. Whether a value has an attachment
 * decides the icon, whether the row is enabled and whether trailing content exists.
 * attachmentProgress is asked about the attachment id only when an attachment is present;
 * otherwise progress is false.
 */
@Composable
fun AttachmentValueField(
    field: Task.Field,
    value: Task.Field.Value?,
    onAttachmentClick: (Task.Field, Task.Field.Value?) -> Unit,
    attachmentProgress: (Long) -> Boolean,
) {
    val progress = value?.attachment?.let { attachmentProgress(it.id) } ?: false
    val context = LocalContext.current

    val attachment = value?.attachment
    val background = attachment != null

    // The title falls back from the attachment name to the field name, and then to an empty
    // string.
    val name = attachment?.name ?: field.name ?: ""
    val size = attachment?.size?.let { Formatter.formatFileSize(context, it.toLong()) }
    val hint = field.hint
    val required = field.required
    val icon = if (background) ProfileR.drawable.attachment_image else ProfileR.drawable.attachment_attached
    // onClick is always non-null, but clicks only reach it while the row is enabled, which needs
    // an attachment and no progress. So value is non-null whenever this actually fires.
    val onClick = remember(value, onAttachmentClick, field) { { onAttachmentClick(field, value) } }
    val trailingContent: (@Composable RowScope.() -> Unit)? = if (background) {
        {
            // The trailing lambda exists whenever there is an attachment, but it draws a spinner
            // only while progress is true. During that time the row is also disabled.
            if (progress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
            }
        }
    } else {
        null
    }

    FieldRow(
        title = name,
        text = size,
        hint = hint,
        required = required,
        icon = icon,
        onClick = onClick,
        trailingContent = trailingContent,
        enabled = background && !progress,
    )
}
