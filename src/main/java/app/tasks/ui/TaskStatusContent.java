/*
 * Compose content lambda that renders a status tag for a task, choosing the label resource and a
 * color-scheme pair from the task's status. New, Submitted or InReview, and Rejected each get a
 * tag from TaskComposables.showTag with colors read from the theme's current ColorScheme, while
 * Started and Completed draw nothing. Every branch wraps its output in a replace group so Compose
 * can swap content when the status changes.
 */
package app.tasks.ui;

import Oc.s_2;

import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.theme.ThemeProvider;

import com.syrefen.profile.data.ProfileStringResources;
import com.syrefen.tasks.list.TaskModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;

public final class TaskStatusContent implements Function2 {
    public final TaskModel $taskItem;

    public TaskStatusContent(TaskModel taskModel) {
        this.$taskItem = taskModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Same skip check as the other content lambdas: change-flag low bits of 2 with a skipping
        // composer reuse the previous output.
        if ((((Number) obj2).intValue() & 3) == 2) {
            Composer m2Var = composer;
            if (m2Var.getSkipping()) {
                m2Var.skipToGroupEnd();
                return s_2.a;
            }
        }
        switch (this.$taskItem.getStatus()) {
            // Each branch passes its own constant to startReplaceGroup and ends with endReplaceGroup().
            // Keep the constants distinct per branch and the pair intact when editing.
            case New: {
                Composer composerImpl = composer;
                composerImpl.startReplaceGroup(993921632);
                // Both colors come from the current color scheme, onPrimary then primary, and the
                // label is a string resource looked up through the composer.
                TaskComposables.showTag(Modifier.Companion, ProfileStringResources.getString(composerImpl, 2131952620), SchemeColors.onPrimary((ColorScheme) composerImpl.consume(ThemeProvider.localColorScheme)), SchemeColors.primary((ColorScheme) composerImpl.consume(ThemeProvider.localColorScheme)), composerImpl, 0);
                composerImpl.endReplaceGroup();
                break;
            }
            case Submitted:
            // Submitted and InReview fall through to one shared tag, so both statuses look
            // identical.
            case InReview: {
                Composer composerImpl = composer;
                composerImpl.startReplaceGroup(993930350);
                TaskComposables.showTag(Modifier.Companion, ProfileStringResources.getString(composerImpl, 2131952622), SchemeColors.onSurface((ColorScheme) composerImpl.consume(ThemeProvider.localColorScheme)), SchemeColors.outlineVariant((ColorScheme) composerImpl.consume(ThemeProvider.localColorScheme)), composerImpl, 0);
                composerImpl.endReplaceGroup();
                break;
            }
            case Started:
            case Completed: {
                Composer composerImpl = composer;
                composerImpl.startReplaceGroup(993947142);
                // No tag is drawn for these statuses, but an empty group is still opened and
                // closed so the group structure stays balanced.
                composerImpl.endReplaceGroup();
                break;
            }
            case Rejected: {
                Composer composerImpl = composer;
                composerImpl.startReplaceGroup(993938387);
                TaskComposables.showTag(Modifier.Companion, ProfileStringResources.getString(composerImpl, 2131952621), SchemeColors.onErrorContainer((ColorScheme) composerImpl.consume(ThemeProvider.localColorScheme)), SchemeColors.errorContainer((ColorScheme) composerImpl.consume(ThemeProvider.localColorScheme)), composerImpl, 0);
                composerImpl.endReplaceGroup();
                break;
            }
            // Reached only for a status value not listed above, which fails like an unmatched
            // Kotlin when; the group is closed first so start and end stay paired.
            default: {
                Composer composerImpl = composer;
                composerImpl.startReplaceGroup(993920335);
                composerImpl.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
            }
        }
        return s_2.a;
    }
}
