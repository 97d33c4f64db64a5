package app.tasks.ui;

import Oc.s_2;

import androidx.compose.material3.n_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.m_2;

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
        // Same skip rule as the other task content lambdas: low two bits equal to 2 plus the
        // composer check.
        if ((((Number) obj2).intValue() & 3) == 2) {
            m_2 m2Var = (m_2) composer;
            if (m2Var.A()) {
                m2Var.O();
                return s_2.a;
            }
        }
        // A null status throws NullPointerException here, because Java switches on enums reject
        // null.
        switch (this.$taskItem.status) {
            // Each branch passes its own constant to T and ends with q(false). Keep the constants
            // distinct per branch and the pair intact when editing.
            case New: {
                m_2 composerImpl = (m_2) composer;
                composerImpl.T(993921632);
                TaskComposables.showTag(null, ProfileStringResources.getString(composerImpl, 2131952620), ((n_2) composerImpl.k(ThemeProvider.localColorScheme)).b, ((n_2) composerImpl.k(ThemeProvider.localColorScheme)).a, composerImpl, 0);
                composerImpl.q(false);
                break;
            }
            // Submitted and InReview show the same label and colours.
            case Submitted:
            case InReview: {
                m_2 composerImpl = (m_2) composer;
                composerImpl.T(993930350);
                TaskComposables.showTag(null, ProfileStringResources.getString(composerImpl, 2131952622), ((n_2) composerImpl.k(ThemeProvider.localColorScheme)).q, ((n_2) composerImpl.k(ThemeProvider.localColorScheme)).B, composerImpl, 0);
                composerImpl.q(false);
                break;
            }
            // Started and Completed show no tag.
            case Started:
            case Completed: {
                m_2 composerImpl = (m_2) composer;
                composerImpl.T(993947142);
                composerImpl.q(false);
                break;
            }
            case Rejected: {
                m_2 composerImpl = (m_2) composer;
                composerImpl.T(993938387);
                TaskComposables.showTag(null, ProfileStringResources.getString(composerImpl, 2131952621), ((n_2) composerImpl.k(ThemeProvider.localColorScheme)).z, ((n_2) composerImpl.k(ThemeProvider.localColorScheme)).y, composerImpl, 0);
                composerImpl.q(false);
                break;
            }
            // Reached only by a status value no case lists, which makes the mapping exhaustive by
            // failing loudly.
            default: {
                m_2 composerImpl = (m_2) composer;
                composerImpl.T(993920335);
                composerImpl.q(false);
                throw new NoWhenBranchMatchedException();
            }
        }
        return s_2.a;
    }
}
