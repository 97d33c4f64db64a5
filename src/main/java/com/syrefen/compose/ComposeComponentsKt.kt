package com.syrefen.compose

import android.graphics.Typeface
import android.net.ConnectivityManager
import android.text.Spannable
import android.text.Spanned
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidxx.core.view.awaitLayout
import com.syrefen.network.ApiException
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import io.noties.markwon.Markwon
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import theme.LocalAppColors
import kotlin.math.roundToInt

/**
 * Confirmation dialog.
 *
 * @param title Dialog title (null = no title)
 * @param text Dialog message text
 * @param confirmLabel Confirm button text
 * @param dismissLabel Dismiss button text
 * @param onConfirm Callback for confirm
 * @param onDismiss Callback for dismiss (null = no dismiss button)
 * @param onCancel Callback for dismissing the dialog from outside; falls back to [onDismiss], then [onConfirm]
 */
@Composable
fun ConfirmationDialog(
    title: String? = null,
    text: String,
    confirmLabel: String = stringResource(2131951892),
    dismissLabel: String = stringResource(2131951861),
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    onCancel: () -> Unit = onDismiss ?: onConfirm,
) {
    // Back press or an outside tap runs onCancel. With the defaults this falls back to onDismiss
    // and then onConfirm, so a dialog with no dismiss button treats cancelling as confirming.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(confirmLabel)
            }
        },
        dismissButton = onDismiss?.let {
            { TextButton(onClick = it) { Text(dismissLabel) } }
        },
        title = title?.let { { Text(it) } },
        text = { Text(text) },
        textContentColor = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * A message with one button, which runs [onNegative] (the track screen's dialogs).
 */
@Composable
fun MessageDialog(title: String? = null, message: String, onNegative: () -> Unit) =
    ConfirmationDialog(title = title, text = message, onConfirm = onNegative)

/**
 * Fixed-size 28dp canvas; the drawing sizes are converted to pixels before drawing.
 */
@Composable
fun ProgressIndicator() {
    val density = LocalDensity.current
    // Sizes are converted with the current density before drawing. At density 2 the radius is 10px
    // and the stroke 3px inside a 56px canvas.
    val radius = with(density) { 5.dp.toPx() }
    val strokeWidth = with(density) { 1.5.dp.toPx() }
    Canvas(modifier = Modifier.size(28.dp)) {
        // drawCircle centers on the canvas by default. The stroke straddles the 5dp radius, so it
        // reaches 5.75dp from the center.
        drawCircle(color = Color.Gray, radius = radius, style = Stroke(width = strokeWidth))
    }
}

/**
 * Padded card (Card with outer padding, filling the available size).
 *
 * @param modifier Modifier for the card
 * @param padding Padding around the card
 * @param shape Shape for card corners
 * @param content Composable content
 */
@Composable
fun PaddedCard(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(start = 10.dp, top = 1.dp, end = 10.dp, bottom = 10.dp),
    shape: Shape = RoundedCornerShape(6.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Padding comes before fillMaxSize, so the card fills only the space inside the padding and
    // the padding stays outside its background.
    Card(
        modifier = modifier.padding(padding).fillMaxSize(),
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceDim,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        content = content,
    )
}

/**
 * Crossfade between states of [target].
 *
 * @param target Target state value
 * @param modifier Modifier for the crossfade container
 * @param contentKey Key deciding when content is considered changed
 * @param content Composable content for each state
 */
@Composable
fun <T> CrossfadeContent(
    target: T,
    modifier: Modifier = Modifier,
    contentKey: (T) -> Any? = { it },
    content: @Composable (T) -> Unit,
) {
    val transition = updateTransition(targetState = target, label = "Crossfade")
    // Content is swapped and faded only when contentKey of the target changes. The default
    // identity key fades on every new value.
    transition.Crossfade(
        modifier = modifier,
        animationSpec = tween(),
        contentKey = contentKey,
        content = content,
    )
}

/**
 * Default colors for [TextInputField].
 */
@Composable
fun textFieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = MaterialTheme.colorScheme.onSurface,
    unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
    disabledTextColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
    focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
    disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
    errorContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
    unfocusedLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
    disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
)

/**
 * Text field with a label, optional leading icon and supporting text, limited to [maxLength] characters.
 *
 * @param value Current text value
 * @param onValueChange Text change callback
 * @param required Whether the label marks the field as required
 * @param label Label text
 * @param modifier Modifier for the TextField
 * @param enabled Whether field is enabled
 * @param isError Whether field has error state
 * @param leadingIcon Drawable resource for the leading icon (null = none)
 * @param supportingText Supporting text below field (null = none)
 * @param maxLines Max lines
 * @param maxLength Maximum character length
 * @param colors Field colors
 */
@Composable
fun TextInputField(
    value: String,
    onValueChange: (String) -> Unit,
    required: Boolean,
    label: String,
    modifier: Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
    leadingIcon: Int?,
    supportingText: String?,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
    colors: TextFieldColors = textFieldColors(),
) {
    // An edit that would exceed maxLength is dropped whole, not truncated. With maxLength 10 and 8
    // characters typed, pasting 5 more gives 13, so the value stays at the 8 characters.
    TextField(
        value = value,
        onValueChange = { newValue ->
            if (newValue.length <= maxLength) onValueChange(newValue)
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = false,
        label = { Text(if (required) "$label *" else label) },
        leadingIcon = leadingIcon?.let { { Icon(painterResource(it), contentDescription = null) } },
        supportingText = supportingText?.let { { Text(it) } },
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines,
        minLines = 1,
        shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
        colors = colors,
    )
}

/**
 * Top bar with a text title, navigation icon and trailing actions.
 *
 * @param text Title text
 * @param navigationIcon Composable for navigation icon
 * @param trailing Trailing actions
 * @param colors TopAppBar colors
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextTopBar(
    text: String = "",
    navigationIcon: @Composable () -> Unit,
    trailing: @Composable RowScope.() -> Unit = {},
    colors: TopAppBarColors = topBarColors(),
) {
    TopAppBar(
        title = { Text(text) },
        modifier = Modifier,
        navigationIcon = navigationIcon,
        actions = trailing,
        colors = colors,
    )
}

/**
 * Transparent top bar colors with themed content colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topBarColors(): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
    containerColor = Color.Transparent,
    navigationIconContentColor = LocalAppColors.current.content,
    titleContentColor = LocalAppColors.current.content,
    actionIconContentColor = LocalAppColors.current.content,
)

/**
 * Rich text rendered from markdown into an Android TextView.
 *
 * Unspecified color, font size and line height fall back to [style], then to the current
 * content color / text style.
 *
 * @param text Markdown text to render
 * @param modifier Modifier for the view
 * @param onViewCreated Called with the created TextView
 * @param transform Transformation applied to the rendered text
 * @param style Text style
 * @param maxLines Max lines
 * @param textAlignment TextView text alignment
 */
@Composable
fun RichText(
    text: String,
    modifier: Modifier,
    onViewCreated: (TextView) -> Unit = {},
    transform: (Spanned) -> CharSequence = { it },
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    style: TextStyle,
    maxLines: Int = Int.MAX_VALUE,
    textAlignment: Int = 2,
) {
    val density = LocalDensity.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // The resolver returns a State whose value is cast to Typeface in the update block. A style
    // with no weight, style or synthesis resolves as Normal, Normal and All.
    val typeface = fontFamilyResolver.resolve(
        fontFamily = style.fontFamily,
        fontWeight = style.fontWeight ?: FontWeight.Normal,
        fontStyle = style.fontStyle ?: FontStyle.Normal,
        fontSynthesis = style.fontSynthesis ?: FontSynthesis.All,
    )
    val textColor = color.takeOrElse { style.color.takeOrElse { LocalContentColor.current } }
    val textSize = fontSize.takeOrElse { style.fontSize.takeOrElse { LocalTextStyle.current.fontSize } }
    // Line height falls back to the resolved text size, so 16sp text with nothing set gets a 16sp
    // line height.
    val textLineHeight = lineHeight.takeOrElse { style.lineHeight.takeOrElse { textSize } }
    // transform runs on every recomposition. Only the markdown rendering underneath is remembered.
    val content = transform(rememberMarkdownSpanned(text))

    // The factory runs once per view and hands it to onViewCreated. Update runs on every
    // recomposition and reapplies every property, so changed inputs reach the existing view.
    AndroidView(
        factory = { context -> TextView(context).also(onViewCreated) },
        modifier = modifier,
        update = { view ->
            view.setTextColor(textColor.toArgb())
            if (textSize.isSp) {
                // Converted to pixels here so density and font scale apply. For example, 14sp at
                // density 2 and font scale 1 gives 28px. Sizes not in sp, such as em, are skipped
                // and the TextView keeps its current size.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, with(density) { textSize.toPx() })
            }
            if (textLineHeight.isSp) {
                // setLineHeight takes whole pixels. 20sp at density 2.625 is 52.5px, which rounds
                // to 53px. Heights not in sp are skipped.
                TextViewCompat.setLineHeight(view, with(density) { textLineHeight.toPx() }.roundToInt())
            }
            view.typeface = typeface.value as Typeface
            view.maxLines = maxLines
            view.textAlignment = textAlignment
            view.text = content
        },
    )
}

/**
 * Rich text that collapses to [collapsedMaxLines] lines with a "show more" / "show less" toggle.
 */
@Composable
fun ExpandableRichText(
    text: String,
    modifier: Modifier,
    transform: (Spanned) -> CharSequence,
    collapsedMaxLines: Int = 6,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    style: TextStyle,
    textAlignment: Int = 2,
) {
    var textView by remember { mutableStateOf<TextView?>(null) }
    // Starts at Int.MAX_VALUE so that the text counts as expandable and shows collapsed to
    // collapsedMaxLines, with the toggle, until a real line count is measured.
    var lineCount by remember { mutableIntStateOf(Int.MAX_VALUE) }
    var maxLines by remember { mutableIntStateOf(Int.MAX_VALUE) }
    var expandable by remember { mutableStateOf(false) }
    // Only the expanded flag is saveable, so it survives configuration changes. The measured line
    // count and view are rebuilt.
    var expanded by rememberSaveable { mutableStateOf(false) }

    // These state writes happen during composition and derive the toggle visibility and line limit
    // from the latest measured count. The else branch leaves maxLines at its last value.
    if (lineCount > collapsedMaxLines) {
        expandable = true
        maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines
    } else {
        expandable = false
    }

    // Measure the laid-out line count whenever the text changes
    LaunchedEffect(text) {
        // Runs again whenever text changes. It does nothing if the TextView has not been created
        // yet, so lineCount keeps its previous value.
        textView?.let { lineCount = awaitLineCount(it) }
    }

    Column(modifier = modifier) {
        // The created view is stored so that its line count can be measured. animateContentSize
        // animates the height change when the line limit toggles.
        RichText(
            text = text,
            modifier = Modifier.animateContentSize(),
            onViewCreated = { textView = it },
            transform = transform,
            color = color,
            fontSize = fontSize,
            lineHeight = lineHeight,
            style = style,
            maxLines = maxLines,
            textAlignment = textAlignment,
        )
        // The toggle is shown only while the measured line count exceeds collapsedMaxLines.
        if (expandable) {
            Box(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { expanded = !expanded },
            ) {
                // The toggle label reuses the body font size and line height, with medium weight.
                Text(
                    text = stringResource(if (expanded) 2131951905 else 2131951906),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = fontSize,
                    lineHeight = lineHeight,
                    style = style.copy(fontWeight = FontWeight.Medium),
                )
            }
        }
    }
}

/**
 * Full-size loading overlay: translucent surface with a centered progress spinner.
 *
 * @param modifier Modifier for Box
 */
@Composable
fun SeparatorLine(modifier: Modifier = Modifier) {
    // Fills the parent with a 60% opaque surface, so siblings drawn before it in a Box show
    // through dimmed beneath the spinner.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.6f)),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * Message block (centered column with optional icon, text and optional button).
 *
 * @param text Message text
 * @param modifier Modifier for Column
 * @param icon Optional composable icon at top
 * @param button Optional composable button at bottom
 */
@Composable
fun MessageBlock(
    text: String,
    modifier: Modifier,
    icon: (@Composable () -> Unit)?,
    button: (@Composable () -> Unit)?,
) {
    // Padding is applied inside fillMaxSize, so the 32dp inset applies to the full-size block and
    // the children center within it.
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 12dp gap exists only when an icon is present.
        if (icon != null) {
            icon()
            Spacer(modifier = Modifier.height(12.dp))
        }
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
        // The 4dp gap exists only when a button is present.
        if (button != null) {
            Spacer(modifier = Modifier.height(4.dp))
            button()
        }
    }
}

/**
 * Empty state (message block with an optional drawable icon).
 *
 * @param modifier Modifier for the block
 * @param text Empty state message
 * @param icon Drawable resource for the icon (null = no icon)
 * @param refreshAction Optional action composable below the text
 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
    text: String = stringResource(2131951867),
    icon: Int? = 2131232266,
    refreshAction: (@Composable () -> Unit)? = null,
) {
    // A null icon resource gives no image and no icon gap.
    MessageBlock(
        text = text,
        modifier = modifier,
        icon = icon?.let { { Image(painter = painterResource(it), contentDescription = null) } },
        button = refreshAction,
    )
}

/**
 * Empty state with a refresh action.
 */
@Composable
fun EmptyStateWithRefresh(
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = stringResource(2131951867),
    icon: Int? = 2131232266,
) {
    EmptyState(modifier = modifier, text = text, icon = icon, refreshAction = {
        IconButton(onClick = onRefreshClick) {
            Icon(Icons.Default.Refresh, contentDescription = null)
        }
    })
}

/**
 * Error view: server error message for [ApiException], otherwise a message derived from
 * the connectivity state, plus a refresh action.
 *
 * @param throwable Exception that was thrown
 * @param onRefreshClick Callback to retry
 * @param modifier Modifier for the block
 * @param showIcon Whether to show the icon
 */
@Composable
fun ErrorView(
    throwable: Throwable,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier,
    showIcon: Boolean = true,
) {
    // For an ApiException a fixed string resource is shown. Any other throwable gets a message
    // built from the connectivity manager and context.
    val text = if (throwable is ApiException) {
        stringResource(2131951977)
    } else {
        // LocalContext is read only in the non-ApiException branch.
        val context = LocalContext.current
        x3_2.b(x3_2.a(ContextCompat.getSystemService(context, ConnectivityManager::class.java)), context)
    }
    MessageBlock(
        text = text,
        modifier = modifier,
        icon = if (showIcon) {
            { Icon(Icons.Default.Warning, contentDescription = throwable.localizedMessage) }
        } else {
            // Passing null also drops the spacer that MessageBlock puts after an icon.
            null
        },
        button = {
            IconButton(onClick = onRefreshClick) {
                Icon(Icons.Default.Refresh, contentDescription = null)
            }
        },
    )
}

/**
 * Pull-to-refresh box; shows the refresh indicator while [onRefresh] runs.
 *
 * @param onRefresh Suspending callback when refresh triggered
 * @param modifier Modifier for PullToRefreshBox
 * @param content Composable content
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshBox(
    onRefresh: suspend () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val state = rememberPullToRefreshState()
    var isRefreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Fully qualified so that this call reaches the Material3 box and not this same-named wrapper,
    // which would recurse.
    androidx.compose.material3.pulltorefresh.PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            scope.launch {
                // The flag is raised before awaiting onRefresh and cleared after it returns, so
                // the indicator stays up for the whole suspending call. The scope belongs to this
                // composition, so leaving it cancels the refresh.
                isRefreshing = true
                onRefresh()
                isRefreshing = false
            }
        },
        modifier = modifier,
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        },
        content = content,
    )
}

/**
 * Vertically scrolling column with gradient fades at the top and bottom edges.
 *
 * @param modifier Modifier for the outer Box
 * @param scrollState Scroll state of the column
 * @param content Column content
 */
@Composable
fun FadingScrollColumn(
    modifier: Modifier,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            content()
        }
        // Drawn after the column, so each 30dp white-to-transparent band sits over the scrolled
        // content. Both bands are drawn at every scroll position.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(Brush.verticalGradient(listOf(Color.White, Color.Transparent)))
                .align(Alignment.TopCenter),
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.White)))
                .align(Alignment.BottomCenter),
        )
    }
}

/**
 * Tab row with colored selection indicator.
 *
 * @param tabs List of tab titles
 * @param selectedTab Currently selected tab index
 * @param onTabClick Callback when tab clicked
 * @param modifier Modifier for TabRow
 * @param containerColor Container color
 * @param selectedContentColor Color of the selected tab and the indicator
 * @param unselectedContentColor Color of unselected tabs
 * @param divider Divider below the tabs
 */
@Composable
fun TabRow(
    tabs: ImmutableList<String>,
    selectedTab: Int,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = TabRowDefaults.primaryContainerColor,
    selectedContentColor: Color,
    unselectedContentColor: Color,
    divider: @Composable () -> Unit = {},
) {
    // Fully qualified so that this call reaches the Material3 TabRow and not this wrapper. The
    // indicator indexes tabPositions with selectedTab, so selectedTab must be in 0 until tabs.size
    // or composition throws.
    androidx.compose.material3.TabRow(
        selectedTabIndex = selectedTab,
        modifier = modifier,
        containerColor = containerColor,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                color = selectedContentColor,
            )
        },
        divider = divider,
    ) {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedTab,
                onClick = { onTabClick(index) },
                text = { Text(tab) },
                selectedContentColor = selectedContentColor,
                unselectedContentColor = unselectedContentColor,
            )
        }
    }
}

/**
 * Prompt to log in (message block with an auth button).
 *
 * @param onAuthClick Callback for auth action
 * @param modifier Modifier for the block
 */
@Composable
fun AuthPrompt(
    onAuthClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The button carries only a person icon and no text label.
    MessageBlock(
        text = stringResource(2131951909),
        modifier = modifier,
        icon = { Icon(Icons.Default.Lock, contentDescription = null) },
        button = {
            Button(onClick = onAuthClick) {
                Icon(Icons.Default.Person, contentDescription = null)
            }
        },
    )
}

/**
 * Padded container: [PaddedCard] without bottom padding and with only the top corners rounded.
 *
 * @param modifier Modifier for the card
 * @param content Composable content
 */
@Composable
fun PaddedContainer(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Omitting bottom padding and rounding only the top corners lets the card run flush to the
    // bottom edge.
    PaddedCard(
        modifier = modifier,
        padding = PaddingValues(start = 10.dp, top = 1.dp, end = 10.dp),
        shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp),
        content = content,
    )
}

/**
 * Suspends until [view] has been laid out and returns its line count.
 */
suspend fun awaitLineCount(view: TextView): Int {
    // TextView.lineCount reports 0 until a layout exists, so reading it before layout would make
    // every text look non-expandable.
    awaitLayout(view)
    return view.lineCount
}

/**
 * Renders markdown [text] into a spanned string, remembered per text.
 */
@Composable
fun rememberMarkdownSpanned(text: String): Spanned {
    val context = LocalContext.current
    // The renderer is created once for this composition and keeps the context it was first given.
    val markwon = remember { Markwon.create(context) }
    // Parsing and rendering rerun only when text changes. The cast throws if the rendered result
    // is not a Spannable.
    val spannable = remember(text) { markwon.render(markwon.parse(text)) as Spannable }
    return spannable
}
