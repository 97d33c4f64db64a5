/*
 * Compose content lambda that shows one task card through TaskComposables.showTaskCard, using the
 * stored task model and action callback. The second of the four spacing values it passes is 20
 * when expanded and 16 otherwise.
 */
package app.tasks.ui;

import Oc.s_2;

import androidx.compose.foundation.layout.X_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.syrefen.tasks.list.TaskModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TaskListContent implements Function2 {
    public final boolean $expanded;
    public final TaskModel $state;
    public final Function0 $onAction;

    public TaskListContent(boolean expanded, TaskModel taskModel, Function0 action) {
        this.$expanded = expanded;
        this.$state = taskModel;
        this.$onAction = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Compose passes change flags as the second argument; low bits equal to 2 mean no input
        // changed, so if the composer allows skipping, the earlier output is kept.
        if ((((Number) obj2).intValue() & 3) == 2) {
            Composer m2Var = composer;
            if (m2Var.getSkipping()) {
                m2Var.skipToGroupEnd();
                return s_2.a;
            }
        }
        float f = this.$expanded ? 20 : 16;
        TaskComposables.showTaskCard(Modifier.Companion, this.$state, new X_2(16, f, 16, 16), this.$onAction, composer, 0);
        return s_2.a;
    }
}
