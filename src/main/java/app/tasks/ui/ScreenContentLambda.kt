/*
 * Holds a branch number, four untyped argument slots and a changed-flags value. On invoke it casts
 * the slots back to the types that branch expects and calls one composable with them. The
 * constructors differ in which slot each argument lands in: four of them fix the branch number and
 * three take it from the caller. Every branch passes the same Composer through, along with the
 * captured flags with bit 0 set through updateChangedFlags, and the incoming Int is ignored. A
 * constructor's slot layout must match the casts in the branch it targets, or invoke fails with a
 * cast error.
 */
package app.tasks.ui

import androidx.compose.foundation.layout.X_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.api.mobile.entities.Task
import com.syrefen.compose.ComposeComponentsKt
import com.syrefen.dashboard.rating.DashboardRating.StatType
import com.syrefen.dashboard.rating.DashboardRatingKt
import com.syrefen.profile.ui.hide.HideProfileScreenKt
import com.syrefen.profile.ui.hide.HideProfileState
import com.syrefen.profile.ui.notifications.NotificationsSettingsState
import com.syrefen.profile.ui.notifications.NotificationsSettingsViewKt
import com.syrefen.profile.ui.report.ProfileReportViewKt
import com.syrefen.profile.ui.report.ReportState
import com.syrefen.qr.profile.ProfileQrActions
import com.syrefen.qr.profile.ProfileQrScreenKt
import com.syrefen.qr.profile.ProfileQrViewModel
import com.syrefen.tasks.details.components.TaskFieldComposablesKt
import com.syrefen.tasks.feedback.FeedbackViewModel
import com.syrefen.tasks.list.TaskModel
import com.syrefen.tasks.list.TasksComposables
import com.syrefen.tasks.list.TasksViewModel
import com.syrefen.tracks.details.CatalogArguments
import com.syrefen.tracks.details.TrackScreenKt
import com.google.android.gms.internal.mlkit_vision_common.C2_2
import com.google.android.gms.internal.mlkit_vision_common.L2_2
import model.TaskGroup

/**
 * Restart lambda shared by several composables: [kind] selects the composable that is
 * called again with the captured arguments.
 */
class ScreenContentLambda : Function2<Composer?, Int, Unit> {
    /**
     * Values 0 through 13 each have their own branch in invoke; any other value, such as 14 or -1,
     * falls into the else branch that calls L2_2.b.
     */
    @JvmField val kind: Int
    /**
     * The slots have no fixed meaning: primary is the TaskModel for kind 0, the message text for
     * kind 1, the view model for kind 11 and the CatalogArguments for kind 13.
     */
    @JvmField val primary: Any?
    @JvmField val tertiary: Any?
    @JvmField val secondary: Any?
    @JvmField val subject: Any?
    @JvmField val changed: Int

    /**
     * Fixes kind 13, so state goes to primary, onRefreshClick to tertiary and onBackClick to
     * secondary, exactly the slots branch 13 reads before calling TrackHeader.
     */
    constructor(
        state: CatalogArguments?,
        onRefreshClick: Function0<*>?,
        onBackClick: Function0<*>?,
        modifier: Modifier?,
        changed: Int
    ) {
        kind = 13
        primary = state
        tertiary = onRefreshClick
        secondary = onBackClick
        subject = modifier
        this.changed = changed
    }

    /**
     * Same-named parameters go to same-named fields, with the Modifier in subject; this layout
     * fits branches such as 2, which reads primary, secondary and tertiary and then subject as the
     * Modifier.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        modifier: Modifier?,
        changed: Int,
        kind: Int
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        subject = modifier
        this.changed = changed
    }

    /**
     * Takes subject first and the caller's kind, fitting branches whose leading argument comes
     * from subject, such as 4 (email in subject, phone in primary) or 12 (the TaskGroup in
     * subject).
     */
    constructor(
        subject: Any?,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        changed: Int,
        kind: Int
    ) {
        this.kind = kind
        this.subject = subject
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.changed = changed
    }

    /**
     * Takes the three callbacks in tertiary, primary, secondary order, the order in which branches
     * 3, 6, 7 and 8 pass them on; for kind 3 that is onBackClick, onHideClick, onErrorDismiss.
     */
    constructor(
        subject: Any?,
        tertiary: Function0<*>?,
        primary: Function0<*>?,
        secondary: Function0<*>?,
        changed: Int,
        kind: Int
    ) {
        this.kind = kind
        this.subject = subject
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
        this.changed = changed
    }

    /**
     * Fixes kind 1, with the text in primary and the Modifier in subject; the two Function2 values
     * are passed through unchanged to MessageBlock.
     */
    constructor(
        text: String?,
        modifier: Modifier?,
        secondary: Function2<*, *, *>?,
        tertiary: Function2<*, *, *>?,
        changed: Int
    ) {
        kind = 1
        primary = text
        subject = modifier
        this.secondary = secondary
        this.tertiary = tertiary
        this.changed = changed
    }

    /**
     * Fixes kind 11; the title is stored in subject and the view model in primary, the slots
     * branch 11 reads for the first two arguments of TasksScreen.
     */
    constructor(
        title: String?,
        viewModel: TasksViewModel?,
        onBackClick: Function0<*>?,
        onTaskClick: Function1<*, *>?,
        changed: Int
    ) {
        kind = 11
        subject = title
        primary = viewModel
        tertiary = onBackClick
        secondary = onTaskClick
        this.changed = changed
    }

    /**
     * Fixes kind 5 with the back callback in tertiary and the state in subject, matching the order
     * in which branch 5 calls NotificationsSettingsScreen.
     */
    constructor(
        onBackClicked: Function0<*>?,
        state: NotificationsSettingsState?,
        onSettingsChange: Function1<*, *>?,
        onReloadSettingsClick: Function0<*>?,
        changed: Int
    ) {
        kind = 5
        tertiary = onBackClicked
        subject = state
        primary = onSettingsChange
        secondary = onReloadSettingsClick
        this.changed = changed
    }

    /**
     * p2 is not read. Each branch re-reads the captured slots, so repeated calls pass the same
     * arguments again. A slot that is null, or of another type, where a branch casts to a non-null
     * type makes that call throw.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        when (kind) {
            // task and onClick are cast to non-null types, while the layout and the Modifier may
            // be null.
            0 -> {
                val task = primary as TaskModel
                val layout = secondary as X_2?
                val onClick = tertiary as Function0<*>
                TaskComposables.showTaskCard(
                    subject as Modifier?,
                    task,
                    layout,
                    onClick,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // Only the text must be non-null; the Modifier and both Function2 slots are passed on
            // as nullable.
            1 -> {
                val text = primary as String
                ComposeComponentsKt.MessageBlock(
                    text,
                    subject as Modifier?,
                    secondary as Function2<*, *, *>?,
                    tertiary as Function2<*, *, *>?,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // Every cast here is nullable, so null slots are passed on to StatLabel rather than
            // failing a cast.
            2 -> {
                DashboardRatingKt.StatLabel(
                    primary as StatType?,
                    secondary as String?,
                    tertiary as Int?,
                    subject as Modifier?,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // Uses the same slot layout as branches 6, 7 and 8: the state or view model in subject
            // and three Function0 callbacks read from tertiary, primary and secondary.
            3 -> {
                val state = subject as HideProfileState
                val onBackClick = tertiary as Function0<*>
                val onHideClick = primary as Function0<*>
                val onErrorDismiss = secondary as Function0<*>
                HideProfileScreenKt.HideProfileContent(
                    state,
                    onBackClick,
                    onHideClick,
                    onErrorDismiss,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // All four casts are non-null; the settings object comes from secondary and the change
            // callback from tertiary.
            4 -> {
                val email = subject as String
                val phone = primary as String
                val settings = secondary as NotificationsSettings
                val onSettingsChange = tertiary as Function1<*, *>
                NotificationsSettingsViewKt.NotificationsSettingsContent(
                    email,
                    phone,
                    settings,
                    onSettingsChange,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            5 -> {
                val onBackClicked = tertiary as Function0<*>
                val state = subject as NotificationsSettingsState
                val onSettingsChange = primary as Function1<*, *>
                val onReloadSettingsClick = secondary as Function0<*>
                NotificationsSettingsViewKt.NotificationsSettingsScreen(
                    onBackClicked,
                    state,
                    onSettingsChange,
                    onReloadSettingsClick,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // Uses the same layout as branch 3, with a ReportState in subject.
            6 -> {
                val state = subject as ReportState
                val onBackClick = tertiary as Function0<*>
                val onReportClick = primary as Function0<*>
                val onErrorDismiss = secondary as Function0<*>
                ProfileReportViewKt.ProfileReportContent(
                    state,
                    onBackClick,
                    onReportClick,
                    onErrorDismiss,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // Here tertiary holds the scan callback and primary the edit callback; branch 8 reads
            // these two the other way round, so arguments laid out for one kind land in swapped
            // roles for the other.
            7 -> {
                val viewModel = subject as ProfileQrViewModel
                val onScanClick = tertiary as Function0<*>
                val onEditClick = primary as Function0<*>
                val onBackClick = secondary as Function0<*>
                ProfileQrScreenKt.ProfileQrScreen(
                    viewModel,
                    onScanClick,
                    onEditClick,
                    onBackClick,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            8 -> {
                val state = subject as ProfileQrActions
                val onEditClick = tertiary as Function0<*>
                val onScanClick = primary as Function0<*>
                val onBackClick = secondary as Function0<*>
                ProfileQrScreenKt.ProfileQrContent(
                    state,
                    onEditClick,
                    onScanClick,
                    onBackClick,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // The field value from primary is the only nullable argument; the attachment click
            // handler is a Function2 and the progress function is a Function1.
            9 -> {
                val field = subject as Task.Field
                val onAttachmentClick = secondary as Function2<*, *, *>
                val attachmentProgress = tertiary as Function1<*, *>
                TaskFieldComposablesKt.TaskField(
                    field,
                    primary as Task.Field.Value?,
                    onAttachmentClick,
                    attachmentProgress,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // The attachments slot must hold an ArrayList, so another List implementation fails
            // the cast even if it holds the same items.
            10 -> {
                val feedback = subject as String
                val attachments = primary as ArrayList<*>
                val viewModel = secondary as FeedbackViewModel?
                val onBackClick = tertiary as Function0<*>
                C2_2.a(
                    feedback,
                    attachments,
                    viewModel,
                    onBackClick,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // Only the view model may be null; a null title or callback fails its cast.
            11 -> {
                val title = subject as String
                val viewModel = primary as TasksViewModel?
                val onBackClick = tertiary as Function0<*>
                val onTaskClick = secondary as Function1<*, *>
                TasksComposables.TasksScreen(
                    title,
                    viewModel,
                    onBackClick,
                    onTaskClick,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // The empty-list description is a String kept in tertiary, and both callbacks are
            // Function1 values.
            12 -> {
                val tasks = subject as TaskGroup
                val onTaskClick = primary as Function1<*, *>
                val onRefresh = secondary as Function1<*, *>
                val emptyDescription = tertiary as String
                TasksComposables.TaskListSection(
                    tasks,
                    onTaskClick,
                    onRefresh,
                    emptyDescription,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            // TrackHeader receives the Modifier last, after the two callbacks, although it is
            // stored in subject.
            13 -> {
                val state = primary as CatalogArguments
                val onRefreshClick = tertiary as Function0<*>
                val onBackClick = secondary as Function0<*>
                TrackScreenKt.TrackHeader(
                    state,
                    onRefreshClick,
                    onBackClick,
                    subject as Modifier?,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                // Reached for every kind outside 0 through 13; the list is cast as List<*>, so any
                // List type is accepted here.
                val tracks = primary as List<*>
                val onRefresh = secondary as Function1<*, *>
                val onTrackClick = tertiary as Function1<*, *>
                L2_2.b(
                    tracks,
                    onRefresh,
                    onTrackClick,
                    subject as Modifier?,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
